/*
 * Fetches picture data for the car detail id held by UserInfoManager through the shared Retrofit
 * client. The subscription is registered with RxApiManager under this object, and release cancels
 * by that same key.
 */
package com.ralletix.car.ui.carstyle.data;

import android.content.Context;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.carstyle.CarstyleContract;

import rx.Subscription;

public class PictureDataSourceImpl extends CarstyleContract implements PictureDataSource {
    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }

    @Override
    public void loadPictures(Context context, BaseSubscriber<String> subscriber) {
        Subscription observable = RetrofitClient.instance.get(-1,"cars/picture/"+ UserInfoManager.getInstance().getCarsDetailId(), subscriber);
        // Keying the subscription by this instance is what lets release find and cancel it.
        RxApiManager.get().add(this, observable);
    }

}
