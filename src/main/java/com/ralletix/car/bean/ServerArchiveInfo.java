/*
 * Holds one vehicle archive record as plain strings plus fourteen lists of image entries, and lets
 * it travel between Android components as a Parcelable. Values come in through setters or the
 * no-argument constructor, and the getters hand back the stored references unchanged.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel carries no field names. The nested ImageBean does the same for its two strings, and its
 * CREATOR is what the outer class uses to rebuild each image list.
 */
package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServerArchiveInfo implements Parcelable {
    private String orderNo;
    private String archiveId;
    private String province;
    private String plateNo;
    private String frameNo;
    private String engineNo;
    /**
     * Dates are kept as raw strings; nothing in this class parses them or checks their format.
     */
    private String dateProduction;
    private String dateInsurance;
    private String dateCommercialInsurance;
    private String dateYearAudit;
    private String dateRegister;
    /**
     * Each list may be null. Getters return the stored list itself rather than a copy, so a caller
     * that edits it changes this record.
     */
    private List<ImageBean> idCardAndNameplateImage;
    private List<ImageBean> manAndCarImage;
    private List<ImageBean> deliverListImage;
    private List<ImageBean> insurancePolicyImage;
    private List<ImageBean> commercialInsuranceImage;
    private List<ImageBean> purchaseTaxImage;
    private List<ImageBean> carQualifiedImage;
    private List<ImageBean> carNameplateImage;
    private List<ImageBean> carFrontImage;
    private List<ImageBean> carRegistrationImage;
    private List<ImageBean> purchaseInvoiceImage;
    private List<ImageBean> annualExamineImage;
    private List<ImageBean> drivingLicenseImage;
    private List<ImageBean> otherFileImage;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getDateProduction() {
        return dateProduction;
    }

    public void setDateProduction(String dateProduction) {
        this.dateProduction = dateProduction;
    }

    public String getDateInsurance() {
        return dateInsurance;
    }

    public void setDateInsurance(String dateInsurance) {
        this.dateInsurance = dateInsurance;
    }

    public String getDateCommercialInsurance() {
        return dateCommercialInsurance;
    }

    public void setDateCommercialInsurance(String dateCommercialInsurance) {
        this.dateCommercialInsurance = dateCommercialInsurance;
    }

    public String getDateYearAudit() {
        return dateYearAudit;
    }

    public void setDateYearAudit(String dateYearAudit) {
        this.dateYearAudit = dateYearAudit;
    }

    public String getDateRegister() {
        return dateRegister;
    }

    public void setDateRegister(String dateRegister) {
        this.dateRegister = dateRegister;
    }

    public List<ImageBean> getIdCardAndNameplateImage() {
        return idCardAndNameplateImage;
    }

    public void setIdCardAndNameplateImage(List<ImageBean> idCardAndNameplateImage) {
        this.idCardAndNameplateImage = idCardAndNameplateImage;
    }

    public List<ImageBean> getManAndCarImage() {
        return manAndCarImage;
    }

    public void setManAndCarImage(List<ImageBean> manAndCarImage) {
        this.manAndCarImage = manAndCarImage;
    }

    public List<ImageBean> getDeliverListImage() {
        return deliverListImage;
    }

    public void setDeliverListImage(List<ImageBean> deliverListImage) {
        this.deliverListImage = deliverListImage;
    }

    public List<ImageBean> getInsurancePolicyImage() {
        return insurancePolicyImage;
    }

    public void setInsurancePolicyImage(List<ImageBean> insurancePolicyImage) {
        this.insurancePolicyImage = insurancePolicyImage;
    }

    public List<ImageBean> getCommercialInsuranceImage() {
        return commercialInsuranceImage;
    }

    public void setCommercialInsuranceImage(List<ImageBean> commercialInsuranceImage) {
        this.commercialInsuranceImage = commercialInsuranceImage;
    }

    public List<ImageBean> getPurchaseTaxImage() {
        return purchaseTaxImage;
    }

    public void setPurchaseTaxImage(List<ImageBean> purchaseTaxImage) {
        this.purchaseTaxImage = purchaseTaxImage;
    }

    public List<ImageBean> getCarQualifiedImage() {
        return carQualifiedImage;
    }

    public void setCarQualifiedImage(List<ImageBean> carQualifiedImage) {
        this.carQualifiedImage = carQualifiedImage;
    }

    public List<ImageBean> getCarNameplateImage() {
        return carNameplateImage;
    }

    public void setCarNameplateImage(List<ImageBean> carNameplateImage) {
        this.carNameplateImage = carNameplateImage;
    }

    public List<ImageBean> getCarFrontImage() {
        return carFrontImage;
    }

    public void setCarFrontImage(List<ImageBean> carFrontImage) {
        this.carFrontImage = carFrontImage;
    }

    public List<ImageBean> getCarRegistrationImage() {
        return carRegistrationImage;
    }

    public void setCarRegistrationImage(List<ImageBean> carRegistrationImage) {
        this.carRegistrationImage = carRegistrationImage;
    }

    public List<ImageBean> getPurchaseInvoiceImage() {
        return purchaseInvoiceImage;
    }

    public void setPurchaseInvoiceImage(List<ImageBean> purchaseInvoiceImage) {
        this.purchaseInvoiceImage = purchaseInvoiceImage;
    }

    public List<ImageBean> getAnnualExamineImage() {
        return annualExamineImage;
    }

    public void setAnnualExamineImage(List<ImageBean> annualExamineImage) {
        this.annualExamineImage = annualExamineImage;
    }

    public List<ImageBean> getDrivingLicenseImage() {
        return drivingLicenseImage;
    }

    public void setDrivingLicenseImage(List<ImageBean> drivingLicenseImage) {
        this.drivingLicenseImage = drivingLicenseImage;
    }

    public List<ImageBean> getOtherFileImage() {
        return otherFileImage;
    }

    public void setOtherFileImage(List<ImageBean> otherFileImage) {
        this.otherFileImage = otherFileImage;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case the flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written first and lists after, in a fixed order that the Parcel constructor
        // repeats one for one; reordering or adding a field on one side only shifts every later
        // read.
        dest.writeString(this.orderNo);
        dest.writeString(this.archiveId);
        dest.writeString(this.province);
        dest.writeString(this.plateNo);
        dest.writeString(this.frameNo);
        dest.writeString(this.engineNo);
        dest.writeString(this.dateProduction);
        dest.writeString(this.dateInsurance);
        dest.writeString(this.dateCommercialInsurance);
        dest.writeString(this.dateYearAudit);
        dest.writeString(this.dateRegister);
        // writeTypedList writes the element count and then calls ImageBean.writeToParcel on each
        // element; a null list is written as the count -1.
        dest.writeTypedList(this.idCardAndNameplateImage);
        dest.writeTypedList(this.manAndCarImage);
        dest.writeTypedList(this.deliverListImage);
        dest.writeTypedList(this.insurancePolicyImage);
        dest.writeTypedList(this.commercialInsuranceImage);
        dest.writeTypedList(this.purchaseTaxImage);
        dest.writeTypedList(this.carQualifiedImage);
        dest.writeTypedList(this.carNameplateImage);
        dest.writeTypedList(this.carFrontImage);
        dest.writeTypedList(this.carRegistrationImage);
        dest.writeTypedList(this.purchaseInvoiceImage);
        dest.writeTypedList(this.annualExamineImage);
        dest.writeTypedList(this.drivingLicenseImage);
        dest.writeTypedList(this.otherFileImage);
    }

    /**
     * Leaves every field null; callers fill the record through the setters.
     */
    public ServerArchiveInfo() {
    }

    /**
     * Reads in exactly the write order. For example, orderNo is the first string written, so the
     * first readString yields it, and archiveId comes second.
     */
    protected ServerArchiveInfo(Parcel in) {
        this.orderNo = in.readString();
        this.archiveId = in.readString();
        this.province = in.readString();
        this.plateNo = in.readString();
        this.frameNo = in.readString();
        this.engineNo = in.readString();
        this.dateProduction = in.readString();
        this.dateInsurance = in.readString();
        this.dateCommercialInsurance = in.readString();
        this.dateYearAudit = in.readString();
        this.dateRegister = in.readString();
        // createTypedArrayList rebuilds each element through ImageBean.CREATOR and returns null
        // when -1 was written. A list therefore comes back as an ArrayList whatever List type was
        // stored, and a null list stays null.
        this.idCardAndNameplateImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.manAndCarImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.deliverListImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.insurancePolicyImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.commercialInsuranceImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.purchaseTaxImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.carQualifiedImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.carNameplateImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.carFrontImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.carRegistrationImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.purchaseInvoiceImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.annualExamineImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.drivingLicenseImage = in.createTypedArrayList(ImageBean.CREATOR);
        this.otherFileImage = in.createTypedArrayList(ImageBean.CREATOR);
    }

    /**
     * The framework finds this static field by the name CREATOR when unparcelling, so the name and
     * the public static modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ServerArchiveInfo> CREATOR = new Parcelable.Creator<ServerArchiveInfo>() {
        @Override
        public ServerArchiveInfo createFromParcel(Parcel source) {
            return new ServerArchiveInfo(source);
        }

        @Override
        public ServerArchiveInfo[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it in.
            return new ServerArchiveInfo[size];
        }
    };

    /**
     * An image reference paired with an edit marker, both strings. Nothing in this class
     * interprets either value.
     */
    public static class ImageBean implements Parcelable {
        private String image;
        private String canEdit;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCanEdit() {
            return canEdit;
        }

        public void setCanEdit(String canEdit) {
            this.canEdit = canEdit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // image is written before canEdit, and the Parcel constructor below reads them in that
            // same order.
            dest.writeString(this.image);
            dest.writeString(this.canEdit);
        }

        public ImageBean() {
        }

        protected ImageBean(Parcel in) {
            this.image = in.readString();
            this.canEdit = in.readString();
        }

        public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel source) {
                return new ImageBean(source);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };
    }
}
