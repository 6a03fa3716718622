/*
 * Sends the booking, city and shop requests through RetrofitClient.instance and registers each
 * subscription with RxApiManager, keyed by this instance, so cancel() stops all that are still
 * pending. Only submitBooking takes its fields wholly from the caller. The others read the city
 * code or the user's coordinates from UserInfoManager at the moment of the call.
 */
package com.ralletix.car.ui.carbookings.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.carbookings.CarbookingsContract;

import rx.Subscription;

public class CarbookingsModelImpl extends CarbookingsContract implements CarbookingsModel {

    @Override
    public void cancel() {
        // Cancels every subscription registered under this instance as the key.
        RxApiManager.get().cancel(this);
    }

    @Override
    public void submitBooking(Context context, ArrayMap<String, Object> params, BaseSubscriber<String> subscriber) {
        // The caller's map is posted unchanged, so any check of its fields is up to the caller.
        Subscription subscription = RetrofitClient.instance.post(1, "carmall/booking", params, subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void fetchCommonCodes(Context context, BaseSubscriber<String> subscriber) {
        // The city code is read when the call is made, as HomeApiImpl does.
        Subscription subscription = RetrofitClient.instance.get(-1, "common/codes/" + UserInfoManager.getInstance().getCityCode(), subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void loadCities(Context context, BaseSubscriber<String> subscriber) {
        Subscription subscription = RetrofitClient.instance.get(-1, "carmall/shop/cities", subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void setListByLngLat(Context context, ArrayMap<String, Object> map, BaseSubscriber<String> subscriber) {
        // The point is the user's last location; the map brings pageNum and cityCode.
        ArrayMap<String, Object> query = new ArrayMap<>(map);
        // lat and lng go into a copy, which leaves the caller's map untouched: {pageNum=2,
        // cityCode=310100} becomes a four-key query, while the caller still holds two keys.
        query.put("lat", UserInfoManager.getInstance().getUserLat());
        query.put("lng", UserInfoManager.getInstance().getUserLng());
        Subscription subscription = RetrofitClient.instance.get(-1, "carmall/shop/listByLngLat", query, subscriber);
        RxApiManager.get().add(this, subscription);
    }
}
