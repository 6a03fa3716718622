/*
 * Mutable record of one archived car with plain accessors for its eight string fields, able to
 * travel between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR, which Android
 * looks up to rebuild the object, calls that constructor.
 */
package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car in the user's archive for traffic-violation queries; type is the plate type ("02" small,
 * "01" large, "51"/"52" new-energy, "15" trailer).
 */
public class UserCar implements Parcelable {
    private String id;
    private String name;
    private String plateNumber;
    private String province;
    private String vin;
    private String engineNo;
    private String carSeriesId;
    /**
     * A string rather than a number, so a leading zero as in "02" survives.
     */
    private String type;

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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public UserCar() {
    }

    /**
     * Must read the same number of strings, in the same order, as writeToParcel writes. Adding or
     * moving a field on only one side shifts the values, so later fields, such as type, receive a
     * neighbour's value.
     */
    protected UserCar(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.plateNumber = in.readString();
        this.province = in.readString();
        this.vin = in.readString();
        this.engineNo = in.readString();
        this.carSeriesId = in.readString();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.plateNumber);
        dest.writeString(this.province);
        dest.writeString(this.vin);
        dest.writeString(this.engineNo);
        dest.writeString(this.carSeriesId);
        dest.writeString(this.type);
    }

    /**
     * Android finds this field by name, so it must stay public, static and called CREATOR.
     */
    public static final Creator<UserCar> CREATOR = new Creator<UserCar>() {
        @Override
        public UserCar createFromParcel(Parcel source) {
            return new UserCar(source);
        }

        @Override
        public UserCar[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new UserCar[size];
        }
    };
}
