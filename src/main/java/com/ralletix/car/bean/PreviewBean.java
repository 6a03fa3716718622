/*
 * Holds one profile summary: three Strings, two booleans and five ints, each stored and returned
 * by a plain setter and getter. The primitive fields read false or 0 until set, while the Strings
 * read null.
 */
package com.ralletix.car.bean;

public class PreviewBean {
    private String headimage;
    private String nickname;
    /**
     * havePwd and realName are primitive booleans, so a bean that was never given a value reads
     * false, the same as one explicitly set to false.
     */
    private boolean havePwd;
    private boolean realName;
    private String mobile;
    /**
     * The counters are plain ints with no bounds check, so a negative or very large value is
     * stored unchanged.
     */
    private int countOrder;
    private int countFavorite;
    private int countSubscribe;
    private int countNotify;
    /**
     * payableDays is an int like the counters, and nothing here ties it to the other fields.
     */
    private int payableDays;

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public int getCountOrder() {
        return countOrder;
    }

    public void setCountOrder(int countOrder) {
        this.countOrder = countOrder;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCountFavorite() {
        return countFavorite;
    }

    public void setCountFavorite(int countFavorite) {
        this.countFavorite = countFavorite;
    }

    public int getCountSubscribe() {
        return countSubscribe;
    }

    public void setCountSubscribe(int countSubscribe) {
        this.countSubscribe = countSubscribe;
    }

    public int getCountNotify() {
        return countNotify;
    }

    public void setCountNotify(int countNotify) {
        this.countNotify = countNotify;
    }

    public boolean isHavePwd() {
        return havePwd;
    }

    public void setHavePwd(boolean havePwd) {
        this.havePwd = havePwd;
    }

    public int getPayableDays() {
        return payableDays;
    }

    public void setPayableDays(int payableDays) {
        this.payableDays = payableDays;
    }
}
