/*
 * Wraps stores in two layers: the outer bean carries the flag and the page, and the page carries a
 * total and the list of store records. Each record holds display fields (name, address, contact),
 * area codes, a deliverer type, a coordinate pair and the select mark, which changes only through
 * its setter. Unset strings stay null, the numbers 0 and the booleans false, so a fresh record
 * reads as unselected at coordinate 0.0, 0.0.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * A page of dealer stores. flag is false when the stores are not of the chosen city but of the
 * whole country; select is a local mark of the chosen store.
 */
public class ListByLngLatBean {
    private boolean flag;
    private PageResultBean pageResult;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public PageResultBean getPageResult() {
        return pageResult;
    }

    public void setPageResult(PageResultBean pageResult) {
        this.pageResult = pageResult;
    }

    public static class PageResultBean {
        /**
         * total is kept apart from records; nothing here makes it equal records.size().
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            private String id;
            private String storeName;
            private String address;
            private String contact;
            /**
             * Area codes are strings, so match them with equals, since == compares references.
             */
            private String provenceCode;
            private String cityCode;
            /**
             * delivererType is a bare int; no values for it are named here.
             */
            private int delivererType;
            /**
             * Latitude and longitude are separate doubles; reading one in place of the other
             * raises no error and just places the store elsewhere.
             */
            private double lat;
            private double lng;
            /**
             * Setting one record's select leaves the other records untouched, so marking a new
             * store needs the old mark cleared by the caller.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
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

            public int getDelivererType() {
                return delivererType;
            }

            public void setDelivererType(int delivererType) {
                this.delivererType = delivererType;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
