/*
 * Posts a wish body to the "carmall/wish" path through RetrofitClient and hands the subscriber
 * straight through for the results. The returned subscription is registered in RxApiManager under
 * this instance, so release() can cancel it by the same key.
 */
package com.ralletix.car.ui.wishlist.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.wishlist.WishlistContract;

import rx.Subscription;

public class WishlistModelImpl extends WishlistContract implements WishlistModel {

    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }

    @Override
    public void postWish(Context context, ArrayMap<String, Object> arrayMap, BaseSubscriber<String> bubSuccessView) {
        Subscription mSubscribe = RetrofitClient.instance.post(1,"carmall/wish",arrayMap,bubSuccessView);
        RxApiManager.get().add(this,mSubscribe);
    }

}
