package com.ralletix.car.bean;

import java.util.List;

/**
 * The hot search words and how many there are.
 */
public class HotSearchesBean {
    private int total;
    private List<String> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getRecords() {
        return records;
    }

    public void setRecords(List<String> records) {
        this.records = records;
    }
}
