/*
 * bindCid posts the client id with platform "ANDROID" to the bind endpoint under the token
 * headers, and only logs the outcome. The subscription is registered with RxApiManager under this
 * instance, so cancelling requests for that owner stops a pending bind.
 */
package com.ralletix.car.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.util.LogUtil;

import rx.Subscription;

/**
 * 绑定个推 cid：tells the backend which push client belongs to the signed-in user, so the
 * user's messages reach this device.
 */
public class PushBindingImpl {

    private static final String TAG = "PushBinding";

    public void bindCid(String cid, Context context) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("cid", cid);
        body.put("platform", "ANDROID");
        // If the server answers 403, BaseSubscriber clears the stored token before this onError
        // logs the failure.
        Subscription subscription = RetrofitClient.getInstance().post(RetrofitClient.TOKEN, "notifys/push/bind", body,
                new BaseSubscriber<String>(context) {
                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtil.d(TAG, "cid bound: " + cid);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The next sign-in or start binds again.
                        LogUtil.d(TAG, "cid not bound: " + e.code + " " + e.response);
                    }

                    // There is no loading state to show when the request starts.
                    @Override
                    public void onReStart() {
                    }
                });
        // PushIntentService makes a new PushBindingImpl for each call, so each bind is registered
        // under its own owner.
        RxApiManager.get().add(this, subscription);
    }
}
