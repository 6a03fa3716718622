/*
 * Sends the SMS-code requests through RetrofitClient and registers each returned Subscription with
 * RxApiManager, keyed by this instance, which is the key release() cancels by. Callers fetch the
 * timestamp first, because sendSmsCode's headers carry it.
 */
package com.ralletix.car.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;

import rx.Subscription;

public class SmsModelImpl implements SmsModel {

    @Override
    public void fetchTimestamp(Context context, BaseSubscriber<String> subscriber) {
        Subscription subscription = RetrofitClient.getInstance().get(RetrofitClient.NONE, "timestamp", subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void sendSmsCode(Context context, ArrayMap<String, String> headers, ArrayMap<String, Object> body,
                            BaseSubscriber<String> subscriber) {
        // SIGN mode; headers and body are passed on as given, with no check here that headers hold
        // a timestamp.
        Subscription subscription = RetrofitClient.getInstance().post(RetrofitClient.SIGN, "notifys/sms/sendCode",
                headers, body, subscriber);
        RxApiManager.get().add(this, subscription);
    }

    /**
     * Both calls are registered under this instance, so this cancels whichever is still pending.
     */
    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }
}
