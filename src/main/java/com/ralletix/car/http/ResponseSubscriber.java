/*
 * Rx subscriber that unwraps BaseResponse and hands subclasses either the data or a
 * ResponseException. onNext forwards the data when the code is 200. A 403 clears the stored token
 * and cancels every request tracked by RxApiManager. It also opens the front screen once per
 * subscriber and then throws. Any other code throws as well. Through RxJava's subscribe wrapper,
 * exceptions thrown from onNext arrive in onError(Throwable). That method converts them into the
 * abstract onError(ResponseException).
 */
package com.ralletix.car.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.ui.ActivityLauncher;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.ToastUtils;

import rx.Subscriber;

/**
 * 通用网络响应
 */

public abstract class ResponseSubscriber<T> extends Subscriber<BaseResponse<T>> {

    /**
     * Token是否已失效
     */
    private boolean mInvalidToken = false;

    /**
     * Used for the token preference, for launching the screen and for the network check.
     */
    private Context mContext;


    public ResponseSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onResponse(response.getData());
        } else if (response.getCode() == 403) {//登录失效
            // The expiry toast is shown only to a user who was logged in. A guest is sent to the
            // front screen silently.
            if (UserInfoManager.getInstance().isLogin()) {
                ToastUtils.showShort("账号已失效，请重新登录");
            }
            SpUtils.putString(mContext, "token", "");
            UserInfoManager.getInstance().setToken("");
            RxApiManager.get().cancelAll();
            // mInvalidToken stops a second 403 on this same subscriber from opening the screen
            // again.
            if (!mInvalidToken) {
                ActivityLauncher.openFrontBase(mContext);
            }
            mInvalidToken = true;
            String msg = response.getMsg();
            throw new ResponseException(response.getCode(), msg == null ? "登录过期" : msg);
        } else {
            throw new ResponseException(response.getCode(), response.getMsg() == null ? "请求错误" : response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Connectivity is checked first, so any error raised while offline is reported as code
        // 1002 whatever its real cause.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            if (e instanceof ResponseException) {
                onError((ResponseException) e);
            } else {
                onError(ExceptionHandle.handleException(e));
            }
        } else {
            onError(new ResponseException(1002, "无网络，请连接网络"));
        }
    }

    /**
     * 请求网络成功回调
     *
     * @param t
     */
    public abstract void onResponse(T t);

    /**
     * 请求网络失败回调
     *
     * @param e
     */
    public abstract void onError(@NonNull ResponseException e);

}
