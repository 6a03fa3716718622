/*
 * Fetches the city list for the current car detail id and tracks the request so it can be
 * cancelled. loadCities registers its subscription in RxApiManager under this repository, and
 * release cancels everything stored under that same key.
 */
package com.ralletix.car.ui.carcity.data;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.carstyle.CarstyleContract;

import rx.Subscription;

public class CityRepositoryImpl extends CarstyleContract implements CityRepository {

    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }

    @Override
    public void loadCities(Context context, BaseSubscriber<String> subscriber) {
        ArrayMap params = new ArrayMap();
        // The path ends with the id from UserInfoManager, for example carmall/city/15 for id 15,
        // and params stays empty.
        Subscription subscription = RetrofitClient.instance.get(-1, "carmall/city/" + UserInfoManager.getInstance().getCarsDetailId(),
                params, subscriber);
        RxApiManager.get().add(this, subscription);
    }
}
