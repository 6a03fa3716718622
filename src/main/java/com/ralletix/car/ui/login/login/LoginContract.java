package com.ralletix.car.ui.login.login;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

/**
 * Pairs the view callbacks with the presenter requests for SMS login. The result of each presenter
 * step calls the view step with the next number.
 */
public class LoginContract {
    /**
     * Implemented by LoginFragment. hideLoading and resetCountdown are the presenter's error
     * paths.
     */
    interface LoginView extends BaseView {

       /**
        * 关闭dialog并停止验证码倒计时
        */
        void resetCountdown();

        /**
         * 关闭dialog
         */
        void hideLoading();

        /**
         * Step2: get Captcha
         */
        void onTimestampReceived(long timestamp);

        /**
         * Step4: save token and get user info
         */
        void onTokenReceived(String token);

        /**
         * Step5: get preview
         */
        void onUserInfoLoaded(UserInfoBean user);

        /**
         * Step6: close login page and bind push client id
         */
        void onPreviewLoaded(PreviewBean loanBean);
    }

    /**
     * requestCode sits between Step2 and Step3 and has no success callback to the view. The user
     * enters the received code manually.
     */
    interface LoginPresenter extends MvpPresenter<LoginView> {

        /**
         * Step1: get timestamp
         */
         void requestTimestamp();

        /**
         * 获取验证码
         */
        void requestCode(ArrayMap<String, String> header, ArrayMap<String, Object> params);

        /**
         * Step3: verify code and get token
         */
        void login(ArrayMap<String, Object> params);

        /**
         * Step4: get user info
         */
        void requestUserInfo();

        /**
         * Step5: get preview
         */
        void requestPreview();
    }
}
