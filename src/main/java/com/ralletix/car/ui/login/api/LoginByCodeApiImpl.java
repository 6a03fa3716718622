/*
 * Posts the login body to users/loginByCode and registers the subscription with RxApiManager under
 * this instance. release cancels every request registered under that key, so the owner should
 * release before discarding the instance.
 */
package com.ralletix.car.ui.login.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.login.login.LoginContract;

import rx.Subscription;

public class LoginByCodeApiImpl extends LoginContract implements LoginByCodeApi {
    @Override
    public void loginByCode(Context context, ArrayMap<String, Object> body, BaseSubscriber<String> subscriber) {
        Subscription subscription = RetrofitClient.instance.post(-1, "users/loginByCode", body, subscriber);
        RxApiManager.get().add(this, subscription);
    }

    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }
}
