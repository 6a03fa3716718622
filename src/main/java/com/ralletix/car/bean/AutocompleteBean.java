package com.ralletix.car.bean;

import java.util.ArrayList;

/**
 * Brand and series names that complete the text typed into the search box.
 */
public class AutocompleteBean {
    private ArrayList<String> records;

    public ArrayList<String> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<String> records) {
        this.records = records;
    }
}
