/*
 * Runs each network step of the login for the view. Every request passes an anonymous
 * BaseSubscriber: onNext hands the parsed data to the next view callback, and onError shows the
 * server message and closes the dialog or the countdown. The models are created in attachView and
 * released in detachView, so requests work only while a view is attached. The timestamp is also
 * written into the global LoadState.lastLoadTime, which the view reads when building the SMS
 * header.
 */
package com.ralletix.car.ui.login.login;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.model.ServerApi;
import com.ralletix.car.model.ServerApiImpl;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel;
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl;
import com.ralletix.car.ui.login.api.LoginByCodeApi;
import com.ralletix.car.ui.login.api.LoginByCodeApiImpl;
import com.ralletix.car.ui.mycentre.model.MycentreModel;
import com.ralletix.car.ui.mycentre.model.MycentreModelImpl;
import com.ralletix.car.util.ToastUtils;

public class LoginPresenterImpl extends BasePresenterImpl<LoginContract.LoginView> implements LoginContract.LoginPresenter {
   /**
    * These stay null until attachView runs.
    */
   private LoginByCodeApi loginByCodeApi;
   private ServerApi serverApi;
   private InformationPersonalModel informationPersonalModel;
   private MycentreModel mycentreModel;
    @Override
    public void attachView(LoginContract.LoginView view) {
        super.attachView(view);
        loginByCodeApi = new LoginByCodeApiImpl();
        serverApi = new ServerApiImpl();
        informationPersonalModel = new InformationPersonalModelImpl();
        mycentreModel =new MycentreModelImpl();
    }

    @Override
    public void detachView() {
        // Every model is released before the base class detaches the view.
        loginByCodeApi.release();
        serverApi.release();
        informationPersonalModel.release();
        mycentreModel.release();
        super.detachView();
    }

    /**
     * Step1: get timestamp
     */
    @Override
    public void requestTimestamp() {
        // Uses the attached view's context for both the request and the subscriber.
        serverApi.fetchTimestamp(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onReStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {
                // resetCountdown closes the dialog and stops the timer, so a failed timestamp
                // request frees the code button.
                getView().resetCountdown();
                ToastUtils.showShort(e.response);
            }

            @Override
            public void onNext(BaseResponse response) {
                // The data must be a numeric string; otherwise Long.parseLong throws and the view
                // callback never runs.
                LoadState.lastLoadTime = Long.parseLong((String)response.getData());
                ((LoginContract.LoginView)getView()).onTimestampReceived(LoadState.lastLoadTime);
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void requestCode(ArrayMap<String, String> header, ArrayMap<String, Object> params) {
        serverApi.sendSmsCode(getView().getContext(), header, params, new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onReStart() {

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ResponseException e) {
                ((LoginContract.LoginView)getView()).resetCountdown();
                // The toast is skipped when the exception or its message is null or empty.
                if (e != null && e.response != null && !e.response.isEmpty()) {
                    ToastUtils.showShort(e.response);
                }
            }

            // Nothing happens on success, so the countdown keeps running until it finishes.
            @Override
            public void onNext(BaseResponse response) {

            }
        });
    }

    /**
     * Step3: verify code and get token
     */
    @Override
    public void login(ArrayMap<String, Object> params) {
        loginByCodeApi.loginByCode(getView().getContext(), params, new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onReStart() {

            }

            // Rx delivers either completion or error, so both paths hide the dialog. The later
            // steps started from onNext run without it, and their hideLoading calls do nothing
            // once the dialog is hidden.
            @Override
            public void onCompleted() {
                ((LoginContract.LoginView)getView()).hideLoading();
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.showShort(e.response);
                ((LoginContract.LoginView)getView()).hideLoading();
            }

            @Override
            public void onNext(BaseResponse response) {
                ((LoginContract.LoginView)getView()).onTokenReceived((String)response.getData());
            }
        });
    }

    /**
     * Step4: get user info
     */
    @Override
    public void requestUserInfo() {
        informationPersonalModel.setUserInfo(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onReStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {
                ((LoginContract.LoginView)getView()).hideLoading();
                ToastUtils.showShort(e.response);
            }

            @Override
            public void onNext(BaseResponse response) {
                ((LoginContract.LoginView)getView()).onUserInfoLoaded(JSONObject.parseObject((String)response.getData(), UserInfoBean.class));
            }
        });
    }

    /**
     * Step5: get preview
     */
    @Override
    public void requestPreview() {
        mycentreModel.setPreview(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onReStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {
                ((LoginContract.LoginView)getView()).hideLoading();
                ToastUtils.showShort(e.response);
            }

            // The dialog is hidden before onPreviewLoaded closes the host activity.
            @Override
            public void onNext(BaseResponse response) {
                ((LoginContract.LoginView)getView()).hideLoading();
                ((LoginContract.LoginView)getView()).onPreviewLoaded(JSONObject.parseObject((String)response.getData(), PreviewBean.class));

            }
        });
    }
}
