/*
 * Plain holder of a bank's name and logo. It is filled and read through setters and getters, with
 * no checks and no defaults.
 */
package com.ralletix.car.bean;

/**
 * A bank that repayment cards may belong to.
 */
public class PayBanksBean {
    private String bankName;
    private String logo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
