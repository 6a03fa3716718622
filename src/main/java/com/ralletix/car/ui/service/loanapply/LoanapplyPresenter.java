/*
 * Connects the loan-application screen to three network APIs and turns their responses into view
 * callbacks or short toast messages. The APIs are created in attachView and released in
 * detachView, so every request method depends on attachView having run first. Sending a code takes
 * two calls made in order: requestTimestamp stores the server time in LoadState.lastLoadTime and
 * calls back the view, and the view then calls getVerificationCode with that time as a header. A
 * failure at either step stops the view's countdown.
 */
package com.ralletix.car.ui.service.loanapply;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.model.ServerApi;
import com.ralletix.car.model.ServerApiImpl;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.carbookings.model.CarbookingsModel;
import com.ralletix.car.ui.carbookings.model.CarbookingsModelImpl;
import com.ralletix.car.ui.service.loanapply.net.LoanApplyApi;
import com.ralletix.car.ui.service.loanapply.net.LoanApplyApiImpl;
import com.ralletix.car.util.ToastUtils;

public class LoanapplyPresenter extends BasePresenterImpl<LoanapplyContract.ApplyView> implements LoanapplyContract.ApplyPresenter {
    private LoanApplyApi applyApi;
    private ServerApi verificationApi;
    private CarbookingsModel commonCodesApi;

    @Override
    public void attachView(LoanapplyContract.ApplyView view) {
        super.attachView(view);

        // New API objects are built on every attach, so each attach and detach pair owns its own
        // set.
        applyApi = new LoanApplyApiImpl();
        verificationApi = new ServerApiImpl();
        commonCodesApi = new CarbookingsModelImpl();
    }

    @Override
    public void detachView() {
        // Assumes attachView ran first; otherwise these fields are null and release throws.
        applyApi.release();
        verificationApi.release();
        commonCodesApi.release();

        super.detachView();
    }

    @Override
    public void submitApply(ArrayMap<String, Object> params) {
        applyApi.submitLoan(
                getView().getContext(),
                params,
                new BaseSubscriber<String >(getView().getContext()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // A successful response is all that is needed; its data is not read.
                        getView().onApplySuccess();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Shows the error's response text; the form stays open so the user can try
                        // again.
                        ToastUtils.showShort(e.response);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onReStart() {}
                });
    }

    @Override
    public void requestTimestamp() {
        verificationApi.fetchTimestamp(
                getView().getContext(),
                new BaseSubscriber<String>(getView().getContext()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The response data is expected to be a numeric string; Long.parseLong
                        // throws a NumberFormatException otherwise. The value is stored in
                        // LoadState before the callback because onTimestampReceived reads it from
                        // there.
                        final long timestamp = Long.parseLong((String) response.getData());
                        LoadState.lastLoadTime = timestamp;
                        getView().onTimestampReceived(timestamp);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Ends the countdown started by the button press, since no code will be
                        // sent.
                        getView().stopCountDown();
                        ToastUtils.showShort(e.response);
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onReStart() {}
                });
    }

    @Override
    public void getVerificationCode(ArrayMap<String, String> headerParams, ArrayMap<String, Object> params) {
        verificationApi.sendSmsCode(getView().getContext(), headerParams, params, new BaseSubscriber<String>(getView().getContext()) {
            // Nothing is needed on success; the countdown keeps running until it ends or the
            // screen pauses.
            @Override
            public void onNext(BaseResponse response) {

            }

            @Override
            public void onError(ResponseException e) {
                getView().stopCountDown();
                ToastUtils.showShort(e.response);
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onReStart() {}
        });
    }

    @Override
    public void loadCommonCodes() {
        commonCodesApi.fetchCommonCodes(
                getView().getContext(),
                new BaseSubscriber<String>(getView().getContext()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // fastjson maps the response's data string onto CommonCodesBean before it
                        // is passed to the view.
                        CommonCodesBean data = JSON.parseObject((String)response.getData(), CommonCodesBean.class);
                        getView().onCommonCodesLoaded(data);
                    }

                    // Failures are ignored, so the city stays empty and the user must pick one
                    // before applying.
                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onReStart() {}
                });
    }
}
