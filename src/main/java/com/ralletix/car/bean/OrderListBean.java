/*
 * Holds one row of order data: twelve String fields and a single boolean, each stored and returned
 * by a plain setter and getter with no checks or conversion. Unlike LoanAuditBean, it does not
 * implement Parcelable, so it cannot be written to a Parcel as is.
 */
package com.ralletix.car.bean;

public class OrderListBean {
    private String orderType;
    private String orderNo;
    private String carImage;
    private String carBrandName;
    private String carSeriesName;
    private String carColor;
    private String carStylingName;
    /**
     * carPrice, advancePayment and monthlyPayment are text; nothing here parses them or compares
     * them as numbers.
     */
    private String carPrice;
    private String advancePayment;
    private String monthlyPayment;
    /**
     * orderStatus and orderArchiveStatus are set independently, and this class does nothing to
     * keep them consistent with each other.
     */
    private String orderStatus;
    private String orderArchiveStatus;
    /**
     * Primitive boolean, so it reads false until setFaceFlag is called, whereas every String field
     * reads null until it is set.
     */
    private boolean faceFlag;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public void setCarStylingName(String carStylingName) {
        this.carStylingName = carStylingName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderArchiveStatus() {
        return orderArchiveStatus;
    }

    public void setOrderArchiveStatus(String orderArchiveStatus) {
        this.orderArchiveStatus = orderArchiveStatus;
    }

    /**
     * The getter uses the JavaBeans is-prefix form for booleans, so bean-property tools see the
     * property as faceFlag.
     */
    public boolean isFaceFlag() {
        return faceFlag;
    }

    public void setFaceFlag(boolean faceFlag) {
        this.faceFlag = faceFlag;
    }
}
