/*
 * Defines the presenter calls LoanapplyActivity makes and the view callbacks LoanapplyPresenter
 * answers with, including the timestamp-then-SMS step pair.
 */
package com.ralletix.car.ui.service.loanapply;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

public class LoanapplyContract {
    interface ApplyPresenter extends MvpPresenter<ApplyView> {
        // 贷款申请
        void submitApply(ArrayMap<String, Object> params);

        // 获取验证码
        void getVerificationCode(ArrayMap<String, String> headerParams, ArrayMap<String, Object> params);

        // 获取时间戳
        void requestTimestamp();

        /**
         * Its result comes back through onCommonCodesLoaded.
         */
        void loadCommonCodes();
    }

    interface ApplyView extends BaseView {
        void onApplySuccess();

        /**
         * Fires when the timestamp arrives; the view then requests the SMS code.
         */
        void onTimestampReceived(long timestamp);

        /**
         * Called when either step of the code request fails.
         */
        void stopCountDown();

        void onCommonCodesLoaded(CommonCodesBean data);
    }
}
