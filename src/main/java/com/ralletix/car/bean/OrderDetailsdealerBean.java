package com.ralletix.car.bean;

/**
 * A dealer order: the order details plus the state of its archive papers.
 */
public class OrderDetailsdealerBean extends OrderDetailsBean {
    private String orderArchiveStatus;

    public String getOrderArchiveStatus() {
        return orderArchiveStatus;
    }

    public void setOrderArchiveStatus(String orderArchiveStatus) {
        this.orderArchiveStatus = orderArchiveStatus;
    }
}
