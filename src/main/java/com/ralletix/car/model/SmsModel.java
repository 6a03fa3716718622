package com.ralletix.car.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;

/**
 * 短信验证码：先取服务器时间戳（LoadState.lastLoadTime，SIGN 请求用它签名），再发验证码。
 */
public interface SmsModel extends Releasable {

    /**
     * The server's timestamp arrives as the response data.
     */
    void fetchTimestamp(Context context, BaseSubscriber<String> subscriber);

    /**
     * A SIGN call: headers (timestamp, codetype) go as the query, body carries mobile and type.
     */
    void sendSmsCode(Context context, ArrayMap<String, String> headers, ArrayMap<String, Object> body,
                     BaseSubscriber<String> subscriber);
}
