/*
 * Stand-in for com.bigkoo.pickerview.bean.LicenceplateBean (the app's bean in the bigkoo
 * pickerview package, which is not served): a city where the car can be registered, parsed from
 * the server's JSON, shown in the picker as its name and plate initials, e.g. "上海(沪)".
 */
package com.bigkoo.pickerview.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class LicenceplateBean implements IPickerViewData {
    private String cityCode;
    private String cityName;
    private String carLicenseInitials;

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

    public String getCarLicenseInitials() {
        return carLicenseInitials;
    }

    public void setCarLicenseInitials(String carLicenseInitials) {
        this.carLicenseInitials = carLicenseInitials;
    }

    @Override
    public String getPickerViewText() {
        return cityName + "(" + carLicenseInitials + ")";
    }
}
