/*
 * Declares the SMS verification calls, which fetch a server timestamp and send a code with
 * caller-supplied headers and body, plus release.
 */
package com.ralletix.car.ui.login.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface SmsCodeApi extends Releasable{
    void sendSmsCode(Context context, ArrayMap<String, String> headers, ArrayMap<String, Object> body, BaseSubscriber<String> subscriber);
    void requestTimestamp(Context context, BaseSubscriber<String> subscriber);
}
