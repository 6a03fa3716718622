/*
 * Holds one row for greenDAO, with a getter and setter for each of the six string columns. userId
 * is the primary key, so each user has one row at most.
 */
package com.ralletix.car.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity (table APPLY_QUALIFICATION_INFO, ApplyQualificationInfoDao): what a user last
 * entered in the loan qualification form, keyed by userId.
 */
@Entity
public class ApplyQualificationInfo {

    /**
     * A String primary key: a row is found by this value, and it must be set before the entity is
     * stored.
     */
    @Id
    private String userId;
    private String bankCardNo;
    private String mobile;
    private String bankPhone;
    private String cityCode;
    private String address;

    /**
     * All six parameters are strings, so swapped arguments still compile; the order must be
     * userId, bankCardNo, mobile, bankPhone, cityCode, address.
     */
    public ApplyQualificationInfo(String userId, String bankCardNo, String mobile, String bankPhone,
                                  String cityCode, String address) {
        this.userId = userId;
        this.bankCardNo = bankCardNo;
        this.mobile = mobile;
        this.bankPhone = bankPhone;
        this.cityCode = cityCode;
        this.address = address;
    }

    /**
     * Leaves every field null, for callers that fill the entity through its setters.
     */
    public ApplyQualificationInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankPhone() {
        return bankPhone;
    }

    public void setBankPhone(String bankPhone) {
        this.bankPhone = bankPhone;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
