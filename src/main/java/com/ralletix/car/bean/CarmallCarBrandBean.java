/*
 * Pairs the list's version with its brands, as received. Neither field has a default, so both are
 * null until set.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * The car brands the brand picker lists.
 */
public class CarmallCarBrandBean {
    /**
     * The list's version; the picker keeps it in UserInfoManager.carBrandVersion.
     */
    private String version;
    /**
     * Null until set; there is no empty-list default, so callers check it before iterating.
     */
    private List<BrandsBean> brands;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsBean> brands) {
        this.brands = brands;
    }

    /**
     * One brand entry. firstLetter is a String, so it may be empty or longer than one character,
     * and nothing here checks it.
     */
    public static class BrandsBean {
        private String id;
        private String name;
        private String logo;
        private String firstLetter;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
