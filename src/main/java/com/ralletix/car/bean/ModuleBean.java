/*
 * Describes a module in two halves: an advert that decides where a tap leads and can carry share
 * text, and a car list wrapped in its own bean. Every field is a plain value with a getter and
 * setter, and nothing checks how the fields relate to each other. Unset strings are null, type
 * reads 0 and shareable reads false.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * One service-hall module: its advert and a page of its cars.
 */
public class ModuleBean {
    /**
     * A single advert object, null until set, so check it before reading its type.
     */
    private AdversitingBean adversiting;
    private CarsBean cars;

    public AdversitingBean getAdversiting() {
        return adversiting;
    }

    public void setAdversiting(AdversitingBean adversiting) {
        this.adversiting = adversiting;
    }

    public CarsBean getCars() {
        return cars;
    }

    public void setCars(CarsBean cars) {
        this.cars = cars;
    }

    /**
     * The module advert; type 1 opens href, type 2 the car detail of carStylingId.
     */
    public static class AdversitingBean {
        /**
         * An unset type reads 0, which is neither 1 (href) nor 2 (carStylingId), so dispatching on
         * it falls into neither case.
         */
        private int type;
        private String logo;
        private String href;
        private String carStylingId;
        /**
         * shareable is a flag apart from the three share fields: setting it to true does not fill
         * shareLogo, shareTitle or shareIntro, which stay null until set.
         */
        private boolean shareable;
        private String shareLogo;
        private String shareTitle;
        private String shareIntro;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getCarStylingId() {
            return carStylingId;
        }

        public void setCarStylingId(String carStylingId) {
            this.carStylingId = carStylingId;
        }

        public boolean isShareable() {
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

    /**
     * Wraps only the records list, with no total field, so the number of cars comes from
     * records.size().
     */
    public static class CarsBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            /**
             * The car id is named carInfoId here, not id as in HomeDataBean's cars or carStylingId
             * as in NearbyBean, so code that maps between these beans must rename it.
             */
            private String carInfoId;
            private String carName;
            private String seriesName;
            private String image;
            /**
             * Payments are strings: "10000" sorts before "9000" as text, so parse them before
             * comparing or adding.
             */
            private String advancePayment;
            private String monthlyPayment;

            public String getCarInfoId() {
                return carInfoId;
            }

            public void setCarInfoId(String carInfoId) {
                this.carInfoId = carInfoId;
            }

            public String getCarName() {
                return carName;
            }

            public void setCarName(String carName) {
                this.carName = carName;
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
