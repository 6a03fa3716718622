package com.ralletix.car.bean;

/**
 * One step of an order's progress: what happened and when.
 */
public class OrderTrackingBean {
    private String statusDesc;
    private String time;

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
