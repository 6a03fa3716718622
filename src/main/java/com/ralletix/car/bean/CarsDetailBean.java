/*
 * Holds one car's detail data and makes it Parcelable so that the whole object graph can be passed
 * through an Android Parcel. That data covers image, series and styling, pricing and payment text,
 * specification text, selling points, highlight configurations and a purchase-description block.
 * Each nested bean parcels its own string fields. The outer writeToParcel writes every field in a
 * fixed order that the Parcel constructor reads back in exactly the same order. Any field added or
 * moved must change in both places at the same position, or every later field would be read from
 * the wrong slot.
 */
package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Amounts, prices and specifications are all kept as Strings, so this class never parses or checks
 * their format. Only picNum and the three flags are typed values.
 */
public class CarsDetailBean implements Parcelable {
    /**
     * Set by the three-argument constructor together with series and styling, and written first in
     * the parcel.
     */
    private String img;

    private String brand;
    private String series;
    private String styling;
    private String color;
    /**
     * Guide price stays as the text received and is parceled as a string, so formatting such as
     * units or separators survives unchanged.
     */
    private String guidePrice;
    private String advancePayment;///首期付款
    private String monthlyPayment;///月供
    private String periods;//购车期数
    private String engine;///动力类型
    private String gearBox;///变速器
    private String oliwear;///工信部综合油耗
    private String bodyParam;///车身参数
    private String driveMode;///驱动方式
    private String fuel;////燃料
    private String bodyStructure;////车身结构
    private String manufacturers;///车主厂商
    /**
     * May be null; the parcel path keeps a null list as null rather than turning it into an empty
     * list.
     */
    private List<SellingPointsBean> sellingPoints;
    /**
     * Parceled with writeInt right after the selling-points list, so it keeps its int value
     * through the round trip.
     */
    private int picNum;///图片数量
    /**
     * Parceled as one byte; its accessors are named isIsEnshrine and setIsEnshrine rather than
     * isEnshrine.
     */
    private boolean isEnshrine;

    /**
     * Parceled as one byte immediately after isEnshrine; swapping these two writes without
     * swapping the reads would exchange the flags.
     */
    private boolean tokenIsValid;///令牌是否有效
    private List<HighConfigBean> highConfig;///车辆亮点配置
    private BuyCarDescBean buyCarDesc;///购车说明
    /**
     * This field, balancePayment and showFirstBalanceProject are the last three values in the
     * parcel layout, written after buyCarDesc.
     */
    private String firstAdvancePayment;
    private String balancePayment;
    /**
     * Defaults to false when the bean is built by a constructor other than the Parcel one.
     */
    private boolean showFirstBalanceProject;


    /**
     * Fills only img, series and styling. Every other field keeps its Java default: null for
     * references, 0 for picNum and false for the flags.
     */
    public CarsDetailBean(String img, String series, String styling) {
        this.img = img;
        this.series = series;
        this.styling = styling;
    }

    public BuyCarDescBean getBuyCarDesc() {
        return buyCarDesc;
    }

    public void setBuyCarDesc(BuyCarDescBean buyCarDesc) {
        this.buyCarDesc = buyCarDesc;
    }

    public boolean isTokenIsValid() {
        return tokenIsValid;
    }

    public void setTokenIsValid(boolean tokenIsValid) {
        this.tokenIsValid = tokenIsValid;
    }

    public String getFirstAdvancePayment() {
        return firstAdvancePayment;
    }

    public void setFirstAdvancePayment(String firstAdvancePayment) {
        this.firstAdvancePayment = firstAdvancePayment;
    }

    public String getBalancePayment() {
        return balancePayment;
    }

    public void setBalancePayment(String balancePayment) {
        this.balancePayment = balancePayment;
    }

    public boolean isShowFirstBalanceProject() {
        return showFirstBalanceProject;
    }

    public void setShowFirstBalanceProject(boolean showFirstBalanceProject) {
        this.showFirstBalanceProject = showFirstBalanceProject;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getStyling() {
        return styling;
    }

    public void setStyling(String styling) {
        this.styling = styling;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getOliwear() {
        return oliwear;
    }

    public void setOliwear(String oliwear) {
        this.oliwear = oliwear;
    }

    public String getBodyParam() {
        return bodyParam;
    }

    public void setBodyParam(String bodyParam) {
        this.bodyParam = bodyParam;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getBodyStructure() {
        return bodyStructure;
    }

    public void setBodyStructure(String bodyStructure) {
        this.bodyStructure = bodyStructure;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to the list are seen
     * by this bean.
     */
    public List<SellingPointsBean> getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(List<SellingPointsBean> sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    /**
     * Reads the flag named isEnshrine; the doubled "Is" comes from the field name.
     */
    public boolean isIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(boolean isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    /**
     * Returns the stored reference, which is null if nothing was set or if a null list was
     * parceled.
     */
    public List<HighConfigBean> getHighConfig() {
        return highConfig;
    }

    public void setHighConfig(List<HighConfigBean> highConfig) {
        this.highConfig = highConfig;
    }

    /**
     * One selling point with three strings, parceled in the order image, text, title.
     */
    public static class SellingPointsBean implements Parcelable {
        private String image;
        private String text;
        private String title;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0 because only strings are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
            dest.writeString(this.text);
            dest.writeString(this.title);
        }

        public SellingPointsBean() {
        }

        /**
         * Reads the three strings in the order writeToParcel wrote them; changing either order
         * alone would mix up image, text and title.
         */
        protected SellingPointsBean(Parcel in) {
            this.image = in.readString();
            this.text = in.readString();
            this.title = in.readString();
        }

        /**
         * The outer Parcel constructor passes this creator to createTypedArrayList to rebuild each
         * selling point.
         */
        public static final Creator<SellingPointsBean> CREATOR = new Creator<SellingPointsBean>() {
            @Override
            public SellingPointsBean createFromParcel(Parcel source) {
                return new SellingPointsBean(source);
            }

            @Override
            public SellingPointsBean[] newArray(int size) {
                return new SellingPointsBean[size];
            }
        };
    }

    /**
     * One highlight configuration entry holding id, logo and name strings in that parcel order.
     */
    public static class HighConfigBean implements Parcelable {
        private String id;
        private String logo;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.logo);
            dest.writeString(this.name);
        }

        public HighConfigBean() {
        }

        /**
         * Must read id, logo, name in the same order as writeToParcel above.
         */
        protected HighConfigBean(Parcel in) {
            this.id = in.readString();
            this.logo = in.readString();
            this.name = in.readString();
        }

        /**
         * Passed to createTypedArrayList when the outer bean rebuilds its highConfig list.
         */
        public static final Creator<HighConfigBean> CREATOR = new Creator<HighConfigBean>() {
            @Override
            public HighConfigBean createFromParcel(Parcel source) {
                return new HighConfigBean(source);
            }

            @Override
            public HighConfigBean[] newArray(int size) {
                return new HighConfigBean[size];
            }
        };
    }

    /**
     * Purchase-description block of twelve strings. They are parceled in declaration order from
     * name through extract, and the constructor reads them back in that order.
     */
    public static class BuyCarDescBean implements Parcelable {
        private String name;
        private String ownership;////支付权益
        private String tax;/////首次付款1
        private String margin;///保证金3
        private String serviceFee;///服务费2
        private String insurance;///保险金
        private String registration;///上牌费
        private String reimbur;///电子档案4
        private String appointment;///预约金4
        private String evaluation;///评估费4
        private String rentDeposit;
        private String extract;////提车开始时间

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwnership() {
            return ownership;
        }

        public void setOwnership(String ownership) {
            this.ownership = ownership;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getMargin() {
            return margin;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getInsurance() {
            return insurance;
        }

        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        public String getRegistration() {
            return registration;
        }

        public void setRegistration(String registration) {
            this.registration = registration;
        }

        public String getReimbur() {
            return reimbur;
        }

        public void setReimbur(String reimbur) {
            this.reimbur = reimbur;
        }

        public String getAppointment() {
            return appointment;
        }

        public void setAppointment(String appointment) {
            this.appointment = appointment;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getRentDeposit() {
            return rentDeposit;
        }

        public void setRentDeposit(String rentDeposit) {
            this.rentDeposit = rentDeposit;
        }

        public String getExtract() {
            return extract;
        }

        public void setExtract(String extract) {
            this.extract = extract;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each string keeps its slot position; a null field is written as a null string and
            // read back as null.
            dest.writeString(this.name);
            dest.writeString(this.ownership);
            dest.writeString(this.tax);
            dest.writeString(this.margin);
            dest.writeString(this.serviceFee);
            dest.writeString(this.insurance);
            dest.writeString(this.registration);
            dest.writeString(this.reimbur);
            dest.writeString(this.appointment);
            dest.writeString(this.evaluation);
            dest.writeString(this.rentDeposit);
            dest.writeString(this.extract);
        }

        public BuyCarDescBean() {
        }

        /**
         * Package-private, reached through CREATOR when readParcelable rebuilds the outer bean's
         * buyCarDesc.
         */
        BuyCarDescBean(Parcel in) {
            this.name = in.readString();
            this.ownership = in.readString();
            this.tax = in.readString();
            this.margin = in.readString();
            this.serviceFee = in.readString();
            this.insurance = in.readString();
            this.registration = in.readString();
            this.reimbur = in.readString();
            this.appointment = in.readString();
            this.evaluation = in.readString();
            this.rentDeposit = in.readString();
            this.extract = in.readString();
        }

        /**
         * The outer bean's readParcelable finds this creator through the class name that
         * writeParcelable stored.
         */
        public static final Creator<BuyCarDescBean> CREATOR = new Creator<BuyCarDescBean>() {
            @Override
            public BuyCarDescBean createFromParcel(Parcel source) {
                return new BuyCarDescBean(source);
            }

            @Override
            public BuyCarDescBean[] newArray(int size) {
                return new BuyCarDescBean[size];
            }
        };
    }

    /**
     * City entry of four strings: carStylingId, cityCode, cityName and id, parceled in that order.
     */
    public static class CitiesBean implements Parcelable {
        private String carStylingId;
        private String cityCode;
        private String cityName;
        private String id;

        public String getCarStylingId() {
            return carStylingId;
        }

        public void setCarStylingId(String carStylingId) {
            this.carStylingId = carStylingId;
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.carStylingId);
            dest.writeString(this.cityCode);
            dest.writeString(this.cityName);
            dest.writeString(this.id);
        }

        public CitiesBean() {
        }

        /**
         * Reads the four strings in write order, so cityCode and cityName cannot be swapped on
         * only one side.
         */
        CitiesBean(Parcel in) {
            this.carStylingId = in.readString();
            this.cityCode = in.readString();
            this.cityName = in.readString();
            this.id = in.readString();
        }

        public static final Creator<CitiesBean> CREATOR = new Creator<CitiesBean>() {
            @Override
            public CitiesBean createFromParcel(Parcel source) {
                return new CitiesBean(source);
            }

            @Override
            public CitiesBean[] newArray(int size) {
                return new CitiesBean[size];
            }
        };
    }

    /**
     * Leaves every field at its Java default, for filling through the setters.
     */
    public CarsDetailBean() {
    }


    /**
     * Layout: seventeen strings, the selling-points list, picNum, two flag bytes, the highConfig
     * list, buyCarDesc, two strings and a last flag byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.brand);
        dest.writeString(this.series);
        dest.writeString(this.styling);
        dest.writeString(this.color);
        dest.writeString(this.guidePrice);
        dest.writeString(this.advancePayment);
        dest.writeString(this.monthlyPayment);
        dest.writeString(this.periods);
        dest.writeString(this.engine);
        dest.writeString(this.gearBox);
        dest.writeString(this.oliwear);
        dest.writeString(this.bodyParam);
        dest.writeString(this.driveMode);
        dest.writeString(this.fuel);
        dest.writeString(this.bodyStructure);
        dest.writeString(this.manufacturers);
        // Writes the list length and then each element through its own writeToParcel, without
        // class names; a null list is written as length -1.
        dest.writeTypedList(this.sellingPoints);
        dest.writeInt(this.picNum);
        // Booleans become one byte each; true is written as 1 and false as 0.
        dest.writeByte(this.isEnshrine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tokenIsValid ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.highConfig);
        // Writes the class name before the contents so the reader can find BuyCarDescBean.CREATOR;
        // a null buyCarDesc is written as a null marker. The flags are passed on unchanged.
        dest.writeParcelable(this.buyCarDesc, flags);
        dest.writeString(this.firstAdvancePayment);
        dest.writeString(this.balancePayment);
        dest.writeByte(this.showFirstBalanceProject ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step; each read pulls the next value, so the order here is
     * the layout's only record.
     */
    protected CarsDetailBean(Parcel in) {
        this.img = in.readString();
        this.brand = in.readString();
        this.series = in.readString();
        this.styling = in.readString();
        this.color = in.readString();
        this.guidePrice = in.readString();
        this.advancePayment = in.readString();
        this.monthlyPayment = in.readString();
        this.periods = in.readString();
        this.engine = in.readString();
        this.gearBox = in.readString();
        this.oliwear = in.readString();
        this.bodyParam = in.readString();
        this.driveMode = in.readString();
        this.fuel = in.readString();
        this.bodyStructure = in.readString();
        this.manufacturers = in.readString();
        // Needs the nested CREATOR because the list was written without class names. A length of
        // -1 gives back null, not an empty list.
        this.sellingPoints = in.createTypedArrayList(SellingPointsBean.CREATOR);
        this.picNum = in.readInt();
        // Any nonzero byte is read as true; the writer only ever writes 1 or 0.
        this.isEnshrine = in.readByte() != 0;
        this.tokenIsValid = in.readByte() != 0;
        this.highConfig = in.createTypedArrayList(HighConfigBean.CREATOR);
        // The class loader resolves the class name written by writeParcelable. A null marker
        // yields a null buyCarDesc.
        this.buyCarDesc = in.readParcelable(BuyCarDescBean.class.getClassLoader());
        this.firstAdvancePayment = in.readString();
        this.balancePayment = in.readString();
        this.showFirstBalanceProject = in.readByte() != 0;
    }

    /**
     * Returns 0 since nothing in the graph contains file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by reflection when unparceling; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<CarsDetailBean> CREATOR = new Creator<CarsDetailBean>() {
        @Override
        public CarsDetailBean createFromParcel(Parcel source) {
            return new CarsDetailBean(source);
        }

        @Override
        public CarsDetailBean[] newArray(int size) {
            return new CarsDetailBean[size];
        }
    };
}
