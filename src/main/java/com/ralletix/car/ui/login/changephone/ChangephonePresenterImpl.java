/*
 * Runs the change-phone requests for the attached view. The three API objects are created in
 * attachView and released in detachView, so every request method must be called between those two,
 * and before attach the fields are null. Results flow back as view callbacks: a timestamp triggers
 * the SMS send, a successful change triggers logout, and logout success makes the view clear its
 * session and close.
 */
package com.ralletix.car.ui.login.changephone;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.login.api.ChangeMobileApi;
import com.ralletix.car.ui.login.api.ChangeMobileApiImpl;
import com.ralletix.car.ui.login.api.SmsCodeApi;
import com.ralletix.car.ui.login.api.SmsCodeApiImpl;
import com.ralletix.car.ui.setting.model.SettingApiImpl;
import com.ralletix.car.ui.setting.model.SettingModel;
import com.ralletix.car.util.ToastUtils;

public class ChangephonePresenterImpl extends BasePresenterImpl<ChangephoneContract.ChangephoneView> implements ChangephoneContract.ChangephonePresenter {

  private ChangeMobileApi changeMobileModel;
  private SmsCodeApi sendSmsModel;
  private SettingModel settingModel;

  @Override
  public void attachView(ChangephoneContract.ChangephoneView mvpView) {
    super.attachView(mvpView);
        settingModel = new SettingApiImpl();
    changeMobileModel = new ChangeMobileApiImpl();
    sendSmsModel = new SmsCodeApiImpl();
  }

  @Override
  public void detachView() {
        // Releasing cancels each model's pending subscriptions before the view is detached, so
        // callbacks for cancelled requests do not run against a detached view.
        settingModel.release();
        changeMobileModel.release();
    sendSmsModel.release();
    super.detachView();
  }

    @Override
    public void logout() {
        settingModel.setLogOut(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {


            @Override
            public void onReStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {

            }

            @Override
            public void onNext(BaseResponse baseInfo) {
                // Only a successful logout ends the screen. Errors are ignored, so a failed logout
                // leaves the user on this screen.
                getView().hideLoading();
            }
        });
    }

    @Override
  public void requestTimestamp() {
    sendSmsModel.requestTimestamp(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
      @Override
      public void onReStart() {

      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(ResponseException e) {
        // On failure the view stops its countdown and closes the dialog, and the error text is
        // shown.
        getView().getView();
        ToastUtils.showShort(e.response);
      }

      @Override
      public void onNext(BaseResponse baseInfo) {
        // The data must be a numeric String. For example, "12345" becomes 12345L and is stored in
        // LoadState.lastLoadTime before the view builds the SMS request. Other text throws
        // NumberFormatException, and a non-String payload throws ClassCastException.
        LoadState.lastLoadTime = Long.parseLong((String) baseInfo.getData());
        getView().onTimestampReceived(LoadState.lastLoadTime);
      }
    });
  }

  @Override
  public void sendSmsCode(ArrayMap<String, String> header, ArrayMap<String, Object> body) {
      sendSmsModel.sendSmsCode(getView().getContext(), header, body, new BaseSubscriber<String>(getView().getContext()) {
          @Override
          public void onReStart() {

          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(ResponseException e) {
              getView().getView();
              // Unlike the other error paths, the toast appears only for a non-empty message.
              if (e != null && e.response != null && !e.response.isEmpty()) {
                  ToastUtils.showShort(e.response);
              }
          }

          @Override
          public void onNext(BaseResponse baseInfo) {
          }
      });
  }

  @Override
  public void changeMobile(ArrayMap<String, Object> body) {
      changeMobileModel.changeMobile(getView().getContext(), body, new BaseSubscriber<String>(getView().getContext()){
          @Override
          public void onReStart() {

          }

          @Override
          public void onCompleted() {
              // Both completion and error dismiss the loading dialog shown on confirm.
              getView().stopCountDown();
          }

          @Override
          public void onError(ResponseException e) {
              ToastUtils.showShort(e.response);
              getView().stopCountDown();
          }

          @Override
          public void onNext(BaseResponse baseInfo) {
              // The returned data is cast to String and passed on as the new token.
              getView().onMobileChanged((String) baseInfo.getData());
          }
      });
  }

}
