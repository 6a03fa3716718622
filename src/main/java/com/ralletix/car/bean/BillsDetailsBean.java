/*
 * Holds one period's values exactly as received, with no parsing or checks. Every field is a
 * String and starts null until set.
 */
package com.ralletix.car.bean;

/**
 * One period of a repayment plan. Amounts stay as the strings received and the dates are epoch
 * milliseconds as text; payType "1" is a system debit, "2" a payment by the user and "3" to "5"
 * offline payments.
 */
public class BillsDetailsBean {
    private String period;
    private String payablePeriods;
    /**
     * Epoch milliseconds as text; callers parse it to a long before formatting, and must handle a
     * null or non-numeric value.
     */
    private String payableDate;
    /**
     * Amounts are strings, so callers that compare or add them must parse them first.
     */
    private String amount;
    private String monthlyAmount;
    private String overdueAmount;
    private String statusDesc;
    private String actualAmount;
    /**
     * Also epoch milliseconds as text, and it may be null until the period is paid.
     */
    private String actualDate;
    /**
     * The code is kept as a string, so callers compare it by text, not by number.
     */
    private String payType;
    private String bankCard;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPayablePeriods() {
        return payablePeriods;
    }

    public void setPayablePeriods(String payablePeriods) {
        this.payablePeriods = payablePeriods;
    }

    public String getPayableDate() {
        return payableDate;
    }

    public void setPayableDate(String payableDate) {
        this.payableDate = payableDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMonthlyAmount() {
        return monthlyAmount;
    }

    public void setMonthlyAmount(String monthlyAmount) {
        this.monthlyAmount = monthlyAmount;
    }

    public String getOverdueAmount() {
        return overdueAmount;
    }

    public void setOverdueAmount(String overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getActualDate() {
        return actualDate;
    }

    public void setActualDate(String actualDate) {
        this.actualDate = actualDate;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }
}
