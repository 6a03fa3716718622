/*
 * A plain holder of four string fields, all null until set, with no checks.
 */
package com.ralletix.car.bean;

/**
 * A car series of the chosen brand, as the brand picker lists it.
 */
public class CarSeriesBean {
    private String id;
    private String brandId;
    private String name;
    /**
     * Kept as the string received; nothing here loads or checks it.
     */
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
