/*
 * Pairs a list of records with an int total; nothing here keeps total equal to records.size(), and
 * unset fields stay null and 0.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * One page of cars matching the chosen conditions.
 */
public class ChooseCarBean {
    private List<RecordsBean> records;
    private int total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
