/*
 * Sends the change-mobile body as a PUT to users/mobile and registers the subscription with
 * RxApiManager under this instance. A later release cancels every request this instance started.
 */
package com.ralletix.car.ui.login.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;

import rx.Subscription;

public class ChangeMobileApiImpl implements ChangeMobileApi {
    @Override
    public void changeMobile(Context context, ArrayMap<String, Object> body, BaseSubscriber<String> subscriber) {
        Subscription subscription = RetrofitClient.instance.put(1, "users/mobile",
                body, subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }
}
