/*
 * Models a three-level area tree: a province holds its cities, and each city holds its counties.
 * Each level pairs a code with a display name. The beans only store what their setters are given.
 * Lists and codes start null, so a caller walking from province to city to county must check each
 * list before iterating it.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * A province of the bundled administrative-area list, with its cities and their counties.
 */
public class CityCodeBean {
    private String proCode;
    private String name;
    private List<CitiesBean> cities;

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    /**
     * A city of the province; counties holds the next level down and stays null until set.
     */
    public static class CitiesBean {
        private String cityCode;
        private String name;
        private List<CountiesBean> counties;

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

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public void setCounties(List<CountiesBean> counties) {
            this.counties = counties;
        }
    }

    /**
     * The leaf level: a county has a code and a name but no list below it.
     */
    public static class CountiesBean {
        private String countyCode;
        private String name;

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
