/*
 * Holds one record of 23 String fields and carries it between Android components through a Parcel.
 * Setters and getters store and return each value as given, with no parsing or checks, so amounts,
 * periods and codes stay text. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any field that is
 * added, removed or moved must change both lists alike, or every later field is read into the
 * wrong slot.
 */
package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder: every field starts null after the no-argument constructor and changes only through
 * its setter or the Parcel constructor.
 */
public class LoanAuditBean implements Parcelable {
    /**
     * Fields are declared in the same order that writeToParcel writes them, which makes the two
     * lists easy to compare; the getters follow a different order, which has no effect.
     */
    private String orderSkuId;
    private String id;
    private String carStylingId;
    private String carColor;
    private String carSeriesName;
    private String carStylingName;
    /**
     * guidePrice, advancePayment, monthlyPayment and servicePrice are Strings, so nothing here
     * checks that they hold numbers or does arithmetic on them.
     */
    private String guidePrice;
    private String advancePayment;
    private String monthlyPayment;
    private String periods;
    private String mobile;
    private String allotCarDealerId;
    private String storeName;
    private String contactName;
    private String contact;
    private String image;
    private String allotCarDealerAddress;
    private String servicePrice;
    private String orderSellerType;
    private String provenceCode;
    private String cityCode;
    private String assignUserId;
    private String qrCode;

    public String getAssignUserId() {
        return assignUserId;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }

    public String getOrderSkuId() {
        return orderSkuId;
    }

    public void setOrderSkuId(String orderSkuId) {
        this.orderSkuId = orderSkuId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public String getCarStylingName() {
        return carStylingName;
    }

    public void setCarStylingName(String carStylingName) {
        this.carStylingName = carStylingName;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getAdvancePayment() {
        return advancePayment;
    }

    public void setAdvancePayment(String advancePayment) {
        this.advancePayment = advancePayment;
    }

    public String getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAllotCarDealerId() {
        return allotCarDealerId;
    }

    public void setAllotCarDealerId(String allotCarDealerId) {
        this.allotCarDealerId = allotCarDealerId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAllotCarDealerAddress() {
        return allotCarDealerAddress;
    }

    public void setAllotCarDealerAddress(String allotCarDealerAddress) {
        this.allotCarDealerAddress = allotCarDealerAddress;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getOrderSellerType() {
        return orderSellerType;
    }

    public void setOrderSellerType(String orderSellerType) {
        this.orderSellerType = orderSellerType;
    }

    public String getProvenceCode() {
        return provenceCode;
    }

    public void setProvenceCode(String provenceCode) {
        this.provenceCode = provenceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no file descriptors, which matches
        // the writes, since only Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderSkuId);
        dest.writeString(this.id);
        dest.writeString(this.carStylingId);
        dest.writeString(this.carColor);
        dest.writeString(this.carSeriesName);
        dest.writeString(this.carStylingName);
        dest.writeString(this.guidePrice);
        dest.writeString(this.advancePayment);
        dest.writeString(this.monthlyPayment);
        dest.writeString(this.periods);
        dest.writeString(this.mobile);
        dest.writeString(this.allotCarDealerId);
        dest.writeString(this.storeName);
        dest.writeString(this.contactName);
        dest.writeString(this.contact);
        dest.writeString(this.image);
        dest.writeString(this.allotCarDealerAddress);
        dest.writeString(this.servicePrice);
        dest.writeString(this.orderSellerType);
        dest.writeString(this.provenceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.assignUserId);
        dest.writeString(this.qrCode);
    }

    /**
     * Public no-argument constructor that leaves all 23 fields null; it has to be declared because
     * the Parcel constructor below removes Java's implicit default.
     */
    public LoanAuditBean() {
    }

    /**
     * Reads the 23 strings in exactly the order writeToParcel wrote them; for example, the third
     * readString goes to carStylingId because carStylingId was the third writeString. Being
     * protected, it is reached from other packages only by subclasses, so other callers go through
     * CREATOR.
     */
    protected LoanAuditBean(Parcel in) {
        this.orderSkuId = in.readString();
        this.id = in.readString();
        this.carStylingId = in.readString();
        this.carColor = in.readString();
        this.carSeriesName = in.readString();
        this.carStylingName = in.readString();
        this.guidePrice = in.readString();
        this.advancePayment = in.readString();
        this.monthlyPayment = in.readString();
        this.periods = in.readString();
        this.mobile = in.readString();
        this.allotCarDealerId = in.readString();
        this.storeName = in.readString();
        this.contactName = in.readString();
        this.contact = in.readString();
        this.image = in.readString();
        this.allotCarDealerAddress = in.readString();
        this.servicePrice = in.readString();
        this.orderSellerType = in.readString();
        this.provenceCode = in.readString();
        this.cityCode = in.readString();
        this.assignUserId = in.readString();
        this.qrCode = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparcelling, so it must stay
     * public, static, final and keep that name.
     */
    public static final Creator<LoanAuditBean> CREATOR = new Creator<LoanAuditBean>() {
        @Override
        public LoanAuditBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the 23 strings starting at the
            // Parcel's current position.
            return new LoanAuditBean(source);
        }

        @Override
        public LoanAuditBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new LoanAuditBean[size];
        }
    };
}
