/*
 * Holds one listing record of ten String fields, each stored and returned by a plain setter and
 * getter with no checks; SimilarityBean keeps a list of these. It does not implement Parcelable,
 * so unlike LoanAuditBean it cannot go through a Parcel directly.
 */
package com.ralletix.car.bean;

public class RecordsBean{
    /**
     * id is a String, so identifiers compare by text with equals, not by numeric value.
     */
    private String id;
    private String brand;
    private String series;
    private String styling;
    /**
     * price, advancePayment and monthlyPayment are text, and no numeric parsing or formatting
     * happens here.
     */
    private String price;
    private String advancePayment;
    private String monthlyPayment;
    /**
     * tag and tagLogo are separate fields; setting one leaves the other unchanged, and both are
     * null by default.
     */
    private String tag;
    private String tagLogo;
    private String picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getStyling() {
        return styling;
    }

    public void setStyling(String styling) {
        this.styling = styling;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagLogo() {
        return tagLogo;
    }

    public void setTagLogo(String tagLogo) {
        this.tagLogo = tagLogo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
