package com.ralletix.car.bean;

import java.util.List;

/**
 * The service hall: its services and adverts, also cached between starts.
 */
public class ServiceHallBean {
    private List<ServicesBean> services;
    private List<AdvertisBean> advertis;

    public ServiceHallBean() {
    }

    public ServiceHallBean(List<ServicesBean> services, List<AdvertisBean> advertis) {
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
    }

    public static class AdvertisBean {
    }
}
