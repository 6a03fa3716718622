package com.ralletix.car.bean;

/**
 * The bank a card number belongs to, and whether the app supports it.
 */
public class PayBrank2Bean {
    private String bankId;
    private String bankName;
    private boolean available;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
