/*
 * Parcelable holder of three string lists, facade, trim and detail, that can be passed between
 * Android components. writeToParcel writes the lists in that order, and the Parcel constructor
 * reads them back in the same order, which keeps the two sides aligned.
 */
package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrandCarsBean implements Parcelable {

    private List<String> facade;
    private List<String> trim;
    private List<String> detail;

    public List<String> getFacade() {
        return facade;
    }

    public void setFacade(List<String> facade) {
        this.facade = facade;
    }

    public List<String> getTrim() {
        return trim;
    }

    public void setTrim(List<String> trim) {
        this.trim = trim;
    }

    public List<String> getDetail() {
        return detail;
    }

    public void setDetail(List<String> detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; swapping either side
        // would put lists into the wrong fields.
        dest.writeStringList(this.facade);
        dest.writeStringList(this.trim);
        dest.writeStringList(this.detail);
    }

    public BrandCarsBean() {
    }

    protected BrandCarsBean(Parcel in) {
        // createStringArrayList restores a list written as null as null, so fields may be null
        // after unparcelling.
        this.facade = in.createStringArrayList();
        this.trim = in.createStringArrayList();
        this.detail = in.createStringArrayList();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BrandCarsBean> CREATOR = new Parcelable.Creator<BrandCarsBean>() {
        @Override
        public BrandCarsBean createFromParcel(Parcel source) {
            return new BrandCarsBean(source);
        }

        @Override
        public BrandCarsBean[] newArray(int size) {
            return new BrandCarsBean[size];
        }
    };
}
