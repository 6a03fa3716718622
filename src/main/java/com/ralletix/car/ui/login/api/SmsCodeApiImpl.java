/*
 * Issues a GET to timestamp and a POST with headers to notifys/sms/sendCode, registering both
 * subscriptions with RxApiManager under this instance. One release cancels both kinds of pending
 * request together.
 */
package com.ralletix.car.ui.login.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;

import rx.Subscription;

public class SmsCodeApiImpl implements SmsCodeApi {
    @Override
    public void sendSmsCode(Context context, ArrayMap<String, String> headers, ArrayMap<String, Object> body, BaseSubscriber<String> subscriber) {
        // Headers are passed through as given, and the change-phone screen puts the fetched
        // timestamp into them.
        Subscription subscription = RetrofitClient.instance.post(0, "notifys/sms/sendCode", headers, body, subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void requestTimestamp(Context context, BaseSubscriber<String> subscriber) {
        Subscription subscription = RetrofitClient.instance.get(-1, "timestamp", subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }
}
