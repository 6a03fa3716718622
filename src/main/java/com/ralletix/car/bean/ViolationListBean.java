/*
 * Mutable record of one violation's time, place, description, fine and points, all kept as
 * strings. Money and score are therefore shown as received and never computed here. The record
 * crosses components through Parcel: writeToParcel and the Parcel constructor handle the five
 * strings in the same order, and CREATOR rebuilds an instance from that data.
 */
package com.ralletix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One traffic violation of a queried car, handed to the result screen as a Parcelable.
 */
public class ViolationListBean implements Parcelable {
    private String time;
    private String address;
    private String content;
    /**
     * A string, so an amount keeps whatever format arrived; adding up fines needs parsing first.
     */
    private String money;
    /**
     * Also a string, and also never parsed in this class.
     */
    private String score;

    /**
     * Leaves every field null until set.
     */
    public ViolationListBean() {
    }

    /**
     * Reads in the order writeToParcel writes; change both together, or later fields take a
     * neighbour's value.
     */
    protected ViolationListBean(Parcel in) {
        time = in.readString();
        address = in.readString();
        content = in.readString();
        money = in.readString();
        score = in.readString();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(address);
        dest.writeString(content);
        dest.writeString(money);
        dest.writeString(score);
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
