/*
 * Groups seven lists of option entries and carries them through a Parcel. Six of the lists hold
 * AdvanceBean entries with an id, a name and a shown flag; the level list holds LevelBean entries,
 * which add a logo. writeList stores each list by writing every element through that element's own
 * writeToParcel. The Parcel constructor, reached through CREATOR, rebuilds the lists in the same
 * order, using each nested class's class loader to find its CREATOR. The getters hand back the
 * stored lists themselves, so a caller that edits a returned list edits this bean.
 */
package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PrerequisiteBean implements Parcelable {

    private ArrayList<AdvanceBean> monthly;
    private ArrayList<AdvanceBean> advance;
    private ArrayList<AdvanceBean> gearbox;
    private ArrayList<LevelBean> level;
    private ArrayList<AdvanceBean> search;
    private ArrayList<AdvanceBean> price;
    private ArrayList<AdvanceBean> tags;

    public PrerequisiteBean() {
    }

    /**
     * Keeps the passed lists by reference, taking them in the order monthly, advance, gearbox,
     * level, search, price, tags; that order differs from the Parcel order, which puts price
     * second.
     */
    public PrerequisiteBean(ArrayList<AdvanceBean> monthly, ArrayList<AdvanceBean> advance, ArrayList<AdvanceBean> gearbox, ArrayList<LevelBean> level, ArrayList<AdvanceBean> search, ArrayList<AdvanceBean> price, ArrayList<AdvanceBean> tags) {
        this.monthly = monthly;
        this.advance = advance;
        this.gearbox = gearbox;
        this.level = level;
        this.search = search;
        this.price = price;
        this.tags = tags;
    }

    public ArrayList<AdvanceBean> getMonthly() {
        return monthly;
    }

    public void setMonthly(ArrayList<AdvanceBean> monthly) {
        this.monthly = monthly;
    }

    public ArrayList<AdvanceBean> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<AdvanceBean> price) {
        this.price = price;
    }

    public ArrayList<AdvanceBean> getAdvance() {
        return advance;
    }

    public void setAdvance(ArrayList<AdvanceBean> advance) {
        this.advance = advance;
    }

    public ArrayList<AdvanceBean> getGearbox() {
        return gearbox;
    }

    public void setGearbox(ArrayList<AdvanceBean> gearbox) {
        this.gearbox = gearbox;
    }

    public ArrayList<LevelBean> getLevel() {
        return level;
    }

    public void setLevel(ArrayList<LevelBean> level) {
        this.level = level;
    }

    public ArrayList<AdvanceBean> getSearch() {
        return search;
    }

    public void setSearch(ArrayList<AdvanceBean> search) {
        this.search = search;
    }

    public ArrayList<AdvanceBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<AdvanceBean> tags) {
        this.tags = tags;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is monthly, price, advance, gearbox, level, search, tags, and the
        // Parcel constructor must read in exactly this order; swapping two lines here alone would,
        // for example, fill price with the advance entries.
        dest.writeList(this.monthly);
        dest.writeList(this.price);
        dest.writeList(this.advance);
        dest.writeList(this.gearbox);
        dest.writeList(this.level);
        dest.writeList(this.search);
        dest.writeList(this.tags);
    }

    protected PrerequisiteBean(Parcel in) {
        // Each field gets a fresh ArrayList that readList fills in place, so after unparcelling
        // every list field is non-null.
        this.monthly = new ArrayList<AdvanceBean>();
        in.readList(this.monthly, AdvanceBean.class.getClassLoader());
        this.price = new ArrayList<AdvanceBean>();
        in.readList(this.price, AdvanceBean.class.getClassLoader());
        this.advance = new ArrayList<AdvanceBean>();
        in.readList(this.advance, AdvanceBean.class.getClassLoader());
        this.gearbox = new ArrayList<AdvanceBean>();
        in.readList(this.gearbox, AdvanceBean.class.getClassLoader());
        this.level = new ArrayList<LevelBean>();
        // Only the level list is read with LevelBean's class loader, which matches the element
        // type written for it.
        in.readList(this.level, LevelBean.class.getClassLoader());
        this.search = new ArrayList<AdvanceBean>();
        in.readList(this.search, AdvanceBean.class.getClassLoader());
        // The diamond infers ArrayList<AdvanceBean> from the tags field, the same type that the
        // other AdvanceBean lists spell out.
        this.tags = new ArrayList<>();
        in.readList(this.tags, AdvanceBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PrerequisiteBean> CREATOR = new Parcelable.Creator<PrerequisiteBean>() {
        @Override
        public PrerequisiteBean createFromParcel(Parcel source) {
            return new PrerequisiteBean(source);
        }

        @Override
        public PrerequisiteBean[] newArray(int size) {
            return new PrerequisiteBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Option entry with an id, a name and a flag; it is parcelled as two strings followed by the
     * flag, which is written with writeValue.
     */
    public static class AdvanceBean implements Parcelable {
        private String id;
        private String name;
        /**
         * A boxed Boolean that starts at false. setShow(null) or a parcelled null leaves it null,
         * and unboxing isShow() then throws NullPointerException.
         */
        private Boolean isShow = false;

        public AdvanceBean() {
        }

        public Boolean isShow() {
            return isShow;
        }

        public void setShow(Boolean show) {
            isShow = show;
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            // writeValue records the Boolean's type along with its value, so readValue returns a
            // Boolean and a null flag stays null.
            dest.writeValue(this.isShow);
        }

        /**
         * Package-private, so code outside this package builds instances from a Parcel only
         * through CREATOR; it reads in the same order as writeToParcel.
         */
        AdvanceBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.isShow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Creator<AdvanceBean> CREATOR = new Creator<AdvanceBean>() {
            @Override
            public AdvanceBean createFromParcel(Parcel source) {
                return new AdvanceBean(source);
            }

            @Override
            public AdvanceBean[] newArray(int size) {
                return new AdvanceBean[size];
            }
        };

    }

    /**
     * Level entry: like AdvanceBean but with an added logo string, parcelled as id, name and logo
     * and then the flag.
     */
    public static class LevelBean implements Parcelable {

        private String id;
        private String name;
        private String logo;
        /**
         * Boxed like AdvanceBean's flag, with the same false start and the same null handling
         * through setShow and the Parcel.
         */
        private Boolean isShow = false;

        public Boolean isShow() {
            return isShow;
        }

        public void setShow(Boolean show) {
            isShow = show;
        }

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.logo);
            dest.writeValue(this.isShow);
        }

        public LevelBean() {
        }

        LevelBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.logo = in.readString();
            // The cast relies on writeToParcel having written a Boolean here with writeValue,
            // which also covers null.
            this.isShow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Must stay public, static, final and named CREATOR, because readList looks it up by that
         * name on the element class.
         */
        public static final Creator<LevelBean> CREATOR = new Creator<LevelBean>() {
            @Override
            public LevelBean createFromParcel(Parcel source) {
                return new LevelBean(source);
            }

            @Override
            public LevelBean[] newArray(int size) {
                return new LevelBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
