/*
 * Wraps one list of RecordsBean entries, null until setRecords is called.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * Suggested cars.
 */
public class SuggestTypeBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }
}
