/*
 * City list entry with the same fields as CardCityBean plus firstLetter. It extends the index
 * library's BaseIndexPinyinBean so it can take part in that library's letter index. getTarget
 * overrides the base class's hook and returns cityInitials, falling back to firstLetter when
 * cityInitials is null.
 */
package com.ralletix.car.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class CardCityListBean extends BaseIndexPinyinBean {
    private String buyCarCityCode;
    private String buyCarCityName;
    private String licencePlateCityCode;
    private String licencePlateCityName;
    private String carLicenseInitials;
    /**
     * Read only by getTarget, as the fallback when cityInitials is null; toString does not print
     * it.
     */
    private String firstLetter;
    /**
     * Preferred by getTarget whenever it is non-null.
     */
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

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCityInitials() {
        return cityInitials;
    }

    public void setCityInitials(String cityInitials) {
        this.cityInitials = cityInitials;
    }

    /**
     * Output uses the CardCityBean label and the same six fields, so log lines from both classes
     * look alike; firstLetter is not included.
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

    @Override
    public String getTarget() {

        // Only null triggers the fallback, and an empty cityInitials is returned as is. For
        // example, cityInitials "B" with firstLetter "C" gives "B"; a null cityInitials gives "C";
        // if both are null, the result is null.
        if(cityInitials!=null)
            return cityInitials;
        else
            return firstLetter;

    }
}
