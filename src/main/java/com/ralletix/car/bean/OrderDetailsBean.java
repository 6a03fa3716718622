/*
 * Collects one order's display data in three parts: the order's own fields, a nested dealer bean
 * and a nested customer bean. Almost every value is a String, including price, payments, periods
 * and status, and nothing here converts or checks them. faceFlag is the one boolean and reads
 * false until set. OrderDetailsdealerBean and OrderDetailstreatyBean extend this class, so a field
 * changed here changes in both.
 */
package com.ralletix.car.bean;

/**
 * An order with its car, payments, status, dealer and customer. faceFlag tells whether the buyer
 * passed the face check.
 */
public class OrderDetailsBean {
    private String orderNo;
    /**
     * orderStatus is text, not a number or enum, so matching a status means comparing strings with
     * equals.
     */
    private String orderStatus;
    /**
     * dateCreated is kept as the string given; sorting orders by it is chronological only if that
     * string's format happens to sort that way.
     */
    private String dateCreated;
    private String carImage;
    private String carSeriesName;
    private String carStylingName;
    private String carColor;
    /**
     * carPrice, the payments, periods and servicePrice are strings: "12" sorts before "9", so
     * parse them before adding or comparing them.
     */
    private String carPrice;
    private String advancePayment;
    private String monthlyPayment;
    private String periods;
    private String servicePrice;
    /**
     * Unset means false, so a bean built without this field reads as if the face check was not
     * passed.
     */
    private boolean faceFlag;
    /**
     * Both nested beans are null until set; reading dealer or customer fields needs a null check
     * first.
     */
    private DealerInfoBean dealerInfo;
    private CustomerInfoBean customerInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public void setCarStylingName(String carStylingName) {
        this.carStylingName = carStylingName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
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

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public boolean isFaceFlag() {
        return faceFlag;
    }

    public void setFaceFlag(boolean faceFlag) {
        this.faceFlag = faceFlag;
    }

    public DealerInfoBean getDealerInfo() {
        return dealerInfo;
    }

    public void setDealerInfo(DealerInfoBean dealerInfo) {
        this.dealerInfo = dealerInfo;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    /**
     * The dealer's store name, address, name and phone, all kept as strings.
     */
    public static class DealerInfoBean {
        private String storeName;
        private String address;
        private String name;
        private String phone;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Holds the customer's id card and bank card numbers as full strings; nothing here masks them,
     * so the getters return exactly what was set.
     */
    public static class CustomerInfoBean {
        private String name;
        private String idCardNo;
        private String bankCardNo;
        /**
         * phone is a string, so leading zeros or a leading + survive as given.
         */
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
