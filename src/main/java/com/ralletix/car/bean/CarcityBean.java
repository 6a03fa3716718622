/*
 * Pairs a city's code with its display name; both start null until set.
 */
package com.ralletix.car.bean;

/**
 * A city cars can be bought in.
 */
public class CarcityBean {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
