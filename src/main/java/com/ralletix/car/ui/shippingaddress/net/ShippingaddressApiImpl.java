/*
 * Posts the address map to the user/saveaddress path and registers the subscription with
 * RxApiManager keyed by this instance. release cancels through the same key, which is why both
 * methods pass this and not a new object.
 */
package com.ralletix.car.ui.shippingaddress.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.shippingaddress.ShippingaddressContract;

import rx.Subscription;

public class ShippingaddressApiImpl extends ShippingaddressContract implements ShippingaddressApi {
    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }


    @Override
    public void saveAddress(Context context, ArrayMap<String, Object> map, BaseSubscriber<String> stringBaseSubscriber) {
        Subscription subscription = RetrofitClient.instance.post(1,
                "user/saveaddress", map,
                stringBaseSubscriber);
        RxApiManager.get().add(this, subscription);
    }
}
