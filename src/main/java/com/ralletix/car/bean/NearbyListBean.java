package com.ralletix.car.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby cars of one city under the city name. data starts as an empty list that callers add
 * to.
 */
public class NearbyListBean {
    private String title;
    private List<NearbyBean> data = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NearbyBean> getData() {
        return data;
    }

    public void setData(List<NearbyBean> data) {
        this.data = data;
    }
}
