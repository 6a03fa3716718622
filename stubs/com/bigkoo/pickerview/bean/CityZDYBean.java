/*
 * Stand-in for com.bigkoo.pickerview.bean.CityZDYBean (the app's bean in the bigkoo pickerview
 * package, which is not served): one province, city or county of the area picker, shown by name.
 */
package com.bigkoo.pickerview.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CityZDYBean implements IPickerViewData {
    private String name;
    private String code;

    public CityZDYBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
