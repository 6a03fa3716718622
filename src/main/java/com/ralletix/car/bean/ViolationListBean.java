package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One traffic violation of a queried car, handed to the result screen as a Parcelable.
 */
public class ViolationListBean implements Parcelable {
    public ViolationListBean() {
    }

    protected ViolationListBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ViolationListBean> CREATOR = new Creator<ViolationListBean>() {
        @Override
        public ViolationListBean createFromParcel(Parcel source) {
            return new ViolationListBean(source);
        }

        @Override
        public ViolationListBean[] newArray(int size) {
            return new ViolationListBean[size];
        }
    };
}
