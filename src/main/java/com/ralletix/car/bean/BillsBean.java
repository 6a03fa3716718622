/*
 * Holds one repayment bill: amounts, dates, contract and period values as strings, plus flags for
 * overdue, repaid and whether a pay button is shown. Nothing in the class parses the strings or
 * ties fields together, so any consistency between them, for example between overdue and
 * overdueAmount, depends on whoever fills the bean.
 */
package com.ralletix.car.bean;

public class BillsBean {
    /**
     * Kept as text exactly as supplied; callers must parse it before doing arithmetic.
     */
    private String amount;//还款金额
    private String surplusDay;//剩余（逾期）天数
    private String monthlyPayment;//月供
    /**
     * Free-form value; no states are defined or checked here.
     */
    private String status;

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    /**
     * Leaves every string null and every flag false.
     */
    public BillsBean() {

    }

    /**
     * Sets only loanBillId, which is declared further down; Java initialises fields before the
     * constructor body, so the order of declaration does not matter.
     */
    public BillsBean(String loanBillId) {
        this.loanBillId = loanBillId;
    }

    /**
     * Independent of loanBillId; each is set separately and nothing links the two.
     */
    private String id;
    private String payableDate;//还款日期
    private String orderNo;//合同号
    private String contractAmount;//合同金额
    /**
     * payablePeriods and period are separate strings with no relation enforced between them.
     */
    private String payablePeriods;

    private String loanBillId;//账单id
    private String period;// 期数
    private String overdueAmount;// 逾期金额

    /**
     * Booleans default to false, so a freshly built bill reads as not overdue, not repaid and
     * without a pay button until set.
     */
    private boolean overdue;//是否逾期   overdue 值为true 表示已经逾期
    private boolean repayment;//是否已经还款

    private boolean payBtnShow;//是否显示还款按钮

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoanBillId() {
        return loanBillId;
    }

    public void setLoanBillId(String loanBillId) {
        this.loanBillId = loanBillId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(String surplusDay) {
        this.surplusDay = surplusDay;
    }

    public String getPayableDate() {
        return payableDate;
    }

    public void setPayableDate(String payableDate) {
        this.payableDate = payableDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }


    public String getPayablePeriods() {
        return payablePeriods;
    }

    public void setPayablePeriods(String payablePeriods) {
        this.payablePeriods = payablePeriods;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getOverdueAmount() {
        return overdueAmount;
    }

    public void setOverdueAmount(String overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isRepayment() {
        return repayment;
    }

    public void setRepayment(boolean repayment) {
        this.repayment = repayment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPayBtnShow() {
        return payBtnShow;
    }

    public void setPayBtnShow(boolean payBtnShow) {
        this.payBtnShow = payBtnShow;
    }
}
