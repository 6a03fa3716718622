/*
 * Four plain strings, each null until set and never checked; carStylingId is the only identifier,
 * so two entries for the same car match by comparing it with equals.
 */
package com.ralletix.car.bean;

/**
 * One of the user's bookings or favourite cars.
 */
public class MySubscribeBean {
    private String carStylingId;
    private String series;
    private String styling;
    private String picture;

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
