/*
 * Holds one advert's display, tap-target and share fields as given, with no checks. The
 * no-argument constructor leaves every string null and shareable false, and the full constructor
 * sets all eight fields at once.
 */
package com.ralletix.car.bean;

/**
 * An advert: its image, what a tap opens (type "1" a web page at href, "2" the car detail of
 * carStylingId) and how that page may be shared.
 */
public class AdvertisingBean {
    private String href;
    private String img;
    private String carStylingId;
    private String type;
    /**
     * Starts false. The three share fields are kept whether or not it is set, and nothing here
     * clears them when it is false.
     */
    private boolean shareable;
    private String shareLogo;
    private String shareTitle;
    private String shareIntro;

    public AdvertisingBean() {
    }

    /**
     * Seven of the eight parameters are strings, so swapped arguments still compile; callers must
     * pass them in the order href, img, carStylingId, type, shareable, shareLogo, shareTitle,
     * shareIntro.
     */
    public AdvertisingBean(String href, String img, String carStylingId, String type,
            boolean shareable, String shareLogo, String shareTitle, String shareIntro) {
        this.href = href;
        this.img = img;
        this.carStylingId = carStylingId;
        this.type = type;
        this.shareable = shareable;
        this.shareLogo = shareLogo;
        this.shareTitle = shareTitle;
        this.shareIntro = shareIntro;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCarStylingId() {
        return carStylingId;
    }

    public void setCarStylingId(String carStylingId) {
        this.carStylingId = carStylingId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }
}
