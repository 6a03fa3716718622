/*
 * A plain holder with no checks: string fields start null and acquiescence starts false until set.
 * Setters accept any value, including null.
 */
package com.ralletix.car.bean;

/**
 * One bank card on file. acquiescence marks the default repayment card; type is "2" for a savings
 * card and "3" for a credit card.
 */
public class AccountsBrankBean {
    private String id;
    private String bankName;
    /**
     * Kept as a string, so leading zeros and the full digit count pass through unchanged.
     */
    private String bankCardNo;
    private String logo;
    private String type;
    private boolean acquiescence;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The boolean getter uses the get prefix rather than is.
     */
    public boolean getAcquiescence() {
        return acquiescence;
    }

    public void setAcquiescence(boolean acquiescence) {
        this.acquiescence = acquiescence;
    }
}
