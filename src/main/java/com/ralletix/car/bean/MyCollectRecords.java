package com.ralletix.car.bean;

import java.util.List;

/**
 * A page of the user's favourite cars.
 */
public class MyCollectRecords {
    private List<MySubscribeBean> records;

    public List<MySubscribeBean> getRecords() {
        return records;
    }

    public void setRecords(List<MySubscribeBean> records) {
        this.records = records;
    }
}
