/*
 * Plain holder for a city pairing: the code and name of the car-purchase city, the code and name
 * of the licence-plate city, and two initials strings. No checks are made between these values.
 * toString prints all six fields for logging.
 */
package com.ralletix.car.bean;

public class CardCityBean {
    /**
     * The purchase city and plate city are stored separately and may differ; nothing here requires
     * them to match.
     */
    private String buyCarCityCode;
    private String buyCarCityName;
    private String licencePlateCityCode;
    private String licencePlateCityName;
    /**
     * A separate value from cityInitials; both are stored as given and not derived from the names.
     */
    private String carLicenseInitials;
    private String cityInitials;//城市名的大写首字母

    public String getBuyCarCityCode() {
        return buyCarCityCode;
    }

    public void setBuyCarCityCode(String buyCarCityCode) {
        this.buyCarCityCode = buyCarCityCode;
    }

    public String getBuyCarCityName() {
        return buyCarCityName;
    }

    public void setBuyCarCityName(String buyCarCityName) {
        this.buyCarCityName = buyCarCityName;
    }

    public String getLicencePlateCityCode() {
        return licencePlateCityCode;
    }

    public void setLicencePlateCityCode(String licencePlateCityCode) {
        this.licencePlateCityCode = licencePlateCityCode;
    }

    public String getLicencePlateCityName() {
        return licencePlateCityName;
    }

    public void setLicencePlateCityName(String licencePlateCityName) {
        this.licencePlateCityName = licencePlateCityName;
    }

    public String getCarLicenseInitials() {
        return carLicenseInitials;
    }

    public void setCarLicenseInitials(String carLicenseInitials) {
        this.carLicenseInitials = carLicenseInitials;
    }

    public String getCityInitials() {
        return cityInitials;
    }

    public void setCityInitials(String cityInitials) {
        this.cityInitials = cityInitials;
    }

    /**
     * String concatenation prints a null field as the text null, so unset values remain visible in
     * the output.
     */
    @Override
    public String toString() {
        return "CardCityBean{" +
                "buyCarCityCode='" + buyCarCityCode + '\'' +
                ", buyCarCityName='" + buyCarCityName + '\'' +
                ", licencePlateCityCode='" + licencePlateCityCode + '\'' +
                ", licencePlateCityName='" + licencePlateCityName + '\'' +
                ", carLicenseInitials='" + carLicenseInitials + '\'' +
                ", cityInitials='" + cityInitials + '\'' +
                '}';
    }
}
