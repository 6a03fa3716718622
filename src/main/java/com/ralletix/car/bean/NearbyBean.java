/*
 * A flat record of one car: the city it is offered in, its identifier, its display fields and its
 * two payments. Every field is a String left null until set, and nothing is checked or converted
 * on the way in or out.
 */
package com.ralletix.car.bean;

/**
 * A car offered in a nearby city; payments stay as the strings received.
 */
public class NearbyBean {
    private String cityName;
    /**
     * carStylingId is the only id here; compare it with equals.
     */
    private String carStylingId;
    private String carName;
    private String seriesName;
    /**
     * image and tagLogo are stored as the strings given; nothing here checks their form.
     */
    private String image;
    private String tagLogo;
    /**
     * As text, payments do not order numerically: "10000" sorts before "9000".
     */
    private String advancePayment;
    private String monthlyPayment;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTagLogo() {
        return tagLogo;
    }

    public void setTagLogo(String tagLogo) {
        this.tagLogo = tagLogo;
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
}
