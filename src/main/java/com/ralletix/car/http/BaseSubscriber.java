package com.ralletix.car.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.ToastUtils;

import rx.Subscriber;

/**
 * 通用网络回调：RetrofitClient 的请求返回原始文字，这里解析成 BaseResponse 再分发。
 * <ul>
 * <li>code 200, or another code that carries data (a business state such as 5001 or 4304), goes
 * to onNext(BaseResponse);</li>
 * <li>403 (登录失效) clears the stored token, cancels the pending requests and goes to onError;</li>
 * <li>any other code goes to onError(ResponseException) with the server's msg; onCompleted still
 * follows, as after onNext;</li>
 * <li>a failed request goes to onError: 1002 with no network, else what ExceptionHandle makes of
 * it.</li>
 * </ul>
 * onReStart runs when the request is subscribed.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_TOKEN_INVALID = 403;

    private Context mContext;

    public BaseSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        onReStart();
    }

    @Override
    public void onNext(T t) {
        BaseResponse response = ResponseParserUtils.parseResponse(String.valueOf(t), null, false);
        int code = response.getCode();
        String msg = response.getMessage();
        if (code == CODE_SUCCESS) {
            onNext(response);
        } else if (code == CODE_TOKEN_INVALID) {//登录失效
            if (UserInfoManager.getInstance().isLogin()) {
                ToastUtils.showShort("账号已失效，请重新登录");
            }
            SpUtils.putString(mContext, "token", "");
            UserInfoManager.getInstance().setToken("");
            RxApiManager.get().cancelAll();
            onError(new ResponseException(code, TextUtils.isEmpty(msg) ? "登录过期" : msg));
        } else if (response.getData() != null && !"null".equals(response.getData())) {
            onNext(response);
        } else {
            onError(new ResponseException(code, TextUtils.isEmpty(msg) ? "请求错误" : msg));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            onError(ExceptionHandle.handleException(e));
        } else {
            onError(new ResponseException(ExceptionHandle.NETWORK_ERROR, "无网络，请连接网络"));
        }
    }

    /**
     * Nothing is left to do once the answer has been handed on; subscribers that end a loading
     * state override it.
     */
    @Override
    public void onCompleted() {
    }

    /**
     * 请求成功（或带数据的业务状态）
     */
    public abstract void onNext(BaseResponse response);

    /**
     * 请求失败
     */
    public abstract void onError(ResponseException e);

    /**
     * 请求开始
     */
    public abstract void onReStart();
}
