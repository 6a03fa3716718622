package com.ralletix.car.model;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;

/**
 * 定位：start delivers fixes to the listener until stop; release frees the location client.
 */
public interface LbsModel extends Releasable {

    void start(Context context, AMapLocationListener listener);

    void stop();
}
