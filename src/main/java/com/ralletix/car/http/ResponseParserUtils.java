/*
 * Turns a raw JSON reply into a BaseResponse and routes it to a listener. The public
 * handleResponse first calls parseResponse, which copies the "code", "msg" and "data" fields. It
 * then passes the result to the private handleResponse. A code of 200 goes to onResponse. Any
 * other code shows a toast and goes to onError. Exceptions thrown by the listener are printed and
 * swallowed, so a failing callback never reaches the caller.
 */
package com.ralletix.car.http;

import android.text.TextUtils;

import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseParserUtils {

    public interface OnResponseListener {
        void onResponse(BaseResponse baseResponse);

        void onError();
    }

    /**
     * 由HTTP返回的网络数据包
     */
    private static final String KEY_RESPONSE_CODE = "code";

    private static final String KEY_RESPONSE_MSG = "msg";

    private static final String KEY_RESPONSE_DATA = "data";

    /**
     * 服务器响应成功
     */
    private static final int RESPONSE_SUCCESS = 200;


    /**
     * An empty or null message falls back to a fixed generic toast text, so the user always sees
     * something on failure.
     */
    private static void toastResponseMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShort("网络不给力");
        } else {
            ToastUtils.showShort(message);
        }
    }

    public static void handleResponse(String response, Class cls, boolean isList, OnResponseListener listener) {

        handleResponse(parseResponse(response, cls, isList), listener);

    }


    private static void handleResponse(BaseResponse baseResponse, final OnResponseListener listener) {

        int status = baseResponse.getCode();
        final String message = baseResponse.getMessage();

        // Any code other than 200 takes this early return. That includes the -1 that parseResponse
        // sets for a missing code or unparsable text.
        if (status != RESPONSE_SUCCESS) {
            toastResponseMessage(message);
            try {
                listener.onError();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        switch (status) {
            case RESPONSE_SUCCESS:
                try {
                    listener.onResponse(baseResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                toastResponseMessage(message);
                try {
                    listener.onError();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }

    }


    /**
     * Never returns null, so the private handleResponse can read the code without a null check.
     */
    static BaseResponse parseResponse(String response, Class cls, boolean isList) {

        BaseResponse baseResponse = new BaseResponse();

        try {

            JSONObject jsonObject = new JSONObject(response);

            // A reply without a "code" field gets -1, which the handler treats as an error.
            baseResponse.setCode(jsonObject.optInt(KEY_RESPONSE_CODE, -1));

            baseResponse.setMessage(jsonObject.optString(KEY_RESPONSE_MSG, ""));

            // optString returns a nested object or array as its JSON text, so callers receive the
            // payload still as a string.
            String data = jsonObject.optString(KEY_RESPONSE_DATA, "");

            // Empty or absent data leaves the BaseResponse data at its default instead of setting
            // an empty string.
            if (!TextUtils.isEmpty(data)) {
                baseResponse.setData(data);
            }


        } catch (JSONException e) {
            // Malformed or null input stops parsing here. The code is forced to -1, and any fields
            // set before the failure are kept.
            baseResponse.setCode(-1);
            e.printStackTrace();
        }

        return baseResponse;

    }

}
