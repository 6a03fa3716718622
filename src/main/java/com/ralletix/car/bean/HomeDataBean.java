/*
 * Groups the home page into three parts: a list of banner slides, one advert object, and a list of
 * modules. Each module carries a title and its own list of cars. Banner and advert declare no
 * fields of their own and take all of them from AdvertisingBean. Nothing here checks or fills in
 * values, so any part left unset reads as null.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * The home page: banners, one advert and the car modules.
 */
public class HomeDataBean {
    private List<BannersBean> banners;
    /**
     * A single advert object, not a list as banners and cars are.
     */
    private AdversBean advers;
    private List<CarsBean> cars;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public AdversBean getAdvers() {
        return advers;
    }

    public void setAdvers(AdversBean advers) {
        this.advers = advers;
    }

    public List<CarsBean> getCars() {
        return cars;
    }

    public void setCars(List<CarsBean> cars) {
        this.cars = cars;
    }

    /**
     * A banner slide; it carries the same fields as an advert.
     */
    public static class BannersBean extends AdvertisingBean {
        public BannersBean() {
        }

        /**
         * Builds a slide from an image alone; every other field inherited from AdvertisingBean
         * keeps its default until set.
         */
        public BannersBean(String img) {
            setImg(img);
        }
    }

    /**
     * The home page advert.
     */
    public static class AdversBean extends AdvertisingBean {
    }

    /**
     * A module of cars under one title.
     */
    public static class CarsBean {
        /**
         * Title of the module; list holds the cars grouped under it and is null until set.
         */
        private String moduleName;
        private List<ListBean> list;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A car of a module; payments stay as the strings received.
         */
        public static class ListBean {
            /**
             * id is a String, so compare ids with equals rather than ==.
             */
            private String id;
            private String name;
            private String seriesName;
            private String image;
            private String tagLogo;
            /**
             * Being strings, these compare as text: "10000" sorts before "9000", so parse them
             * before any arithmetic or numeric ordering.
             */
            private String advancePayment;
            private String monthlyPayment;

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

            public String getSeriesName() {
                return seriesName;
            }

            public void setSeriesName(String seriesName) {
                this.seriesName = seriesName;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTagLogo() {
                return tagLogo;
            }

            public void setTagLogo(String tagLogo) {
                this.tagLogo = tagLogo;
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
        }
    }
}
