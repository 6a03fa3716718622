/*
 * Holds the service hall's two lists, services and adverts. They can be set together through the
 * two-list constructor or one at a time through setters. Each service is a ServicesBean of id,
 * name, icon, type and href, and each advert is an AdvertisBean carrying AdvertisingBean's fields.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * The service hall: its services and adverts, also cached between starts.
 */
public class ServiceHallBean {
    private List<ServicesBean> services;
    private List<AdvertisBean> advertis;

    /**
     * For tools that build the object empty and fill it through setters; both lists stay null
     * until set.
     */
    public ServiceHallBean() {
    }

    public ServiceHallBean(List<ServicesBean> services, List<AdvertisBean> advertis) {
        // The lists are stored as passed, not copied, so later changes to them show through the
        // getters.
        this.services = services;
        this.advertis = advertis;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    public List<AdvertisBean> getAdvertis() {
        return advertis;
    }

    public void setAdvertis(List<AdvertisBean> advertis) {
        this.advertis = advertis;
    }

    public static class ServicesBean {
        private String id;
        private String name;
        private String icon;
        private String type;
        private String href;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    /**
     * Declares no members, so an advert here has exactly AdvertisingBean's fields under a nested
     * type of its own.
     */
    public static class AdvertisBean extends AdvertisingBean {
    }
}
