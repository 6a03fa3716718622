package com.ralletix.car.bean;

/**
 * What the app loads at start: the start-screen, choose-car head and personal-centre adverts, the
 * home pop-up and the version check.
 */
public class InitBean {
    private AdvertisingBean startAdver;
    private AdvertisingBean headAdver;
    private UcAdverBean ucAdver;
    private IndexPop indexPop;
    private AppVersionBean appVersion;

    public AdvertisingBean getStartAdver() {
        return startAdver;
    }

    public void setStartAdver(AdvertisingBean startAdver) {
        this.startAdver = startAdver;
    }

    public AdvertisingBean getHeadAdver() {
        return headAdver;
    }

    public void setHeadAdver(AdvertisingBean headAdver) {
        this.headAdver = headAdver;
    }

    public UcAdverBean getUcAdver() {
        return ucAdver;
    }

    public void setUcAdver(UcAdverBean ucAdver) {
        this.ucAdver = ucAdver;
    }

    public IndexPop getIndexPop() {
        return indexPop;
    }

    public void setIndexPop(IndexPop indexPop) {
        this.indexPop = indexPop;
    }

    public AppVersionBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(AppVersionBean appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The personal-centre advert.
     */
    public static class UcAdverBean extends AdvertisingBean {
    }

    /**
     * The home pop-up; its id tells whether it was already shown.
     */
    public static class IndexPop {
        private String id;
        private String img;
        private String href;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    /**
     * Version check: code 200 or 400 means no update; 4201 and 4202 offer the update at downLink.
     */
    public static class AppVersionBean {
        private int code;
        private String downLink;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDownLink() {
            return downLink;
        }

        public void setDownLink(String downLink) {
            this.downLink = downLink;
        }
    }
}
