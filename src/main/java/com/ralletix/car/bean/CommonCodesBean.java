package com.ralletix.car.bean;

/**
 * The city the server finds for a location. Code "999999" with name "全国" stands for the whole
 * country.
 */
public class CommonCodesBean {
    private String cityCode;
    private String name;

    public CommonCodesBean() {
    }

    public CommonCodesBean(String cityCode, String name) {
        this.cityCode = cityCode;
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
