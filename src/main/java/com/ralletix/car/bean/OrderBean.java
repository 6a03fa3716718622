/*
 * Two strings for an order, its number and its type, both null until set; orderType is text, not a
 * numeric code, so compare it with equals.
 */
package com.ralletix.car.bean;

/**
 * The order a QR-code loan application creates.
 */
public class OrderBean {
    private String orderNo;
    private String orderType;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
