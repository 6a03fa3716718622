/*
 * Sends the password-change and password-set requests through a PasswordModel and reports the
 * results back to the screen. The model exists only between attachView and detachView, so both
 * request methods must be called while a view is attached. Each request's subscriber closes the
 * loading dialog on success and on failure. Success also tells the view to move on, and failure
 * shows the server's message instead.
 */
package com.ralletix.car.ui.modifyloginpassword;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.modifyloginpassword.model.PasswordModel;
import com.ralletix.car.ui.modifyloginpassword.model.PasswordModelImpl;
import com.ralletix.car.util.ToastUtils;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;

import org.common.annotations.NonNullArg;

public class ModifyLoginPasswordPresenter extends BasePresenterImpl<ModifyLoginPasswordContract.View2>
        implements ModifyLoginPasswordContract.Presenter {


    private PasswordModel model = null;

    /**
     * attach view and init presenter model
     *
     * @param view presenter view
     */
    @Override
    public void attachView(ModifyLoginPasswordContract.View2 view) {
        super.attachView(view);
        // A fresh model is created on each attach; this must run before detachView or either
        // request method, because they use model without a null check.
        model = new PasswordModelImpl();
    }

    /**
     * detach view and release presenter model
     */
    @Override
    public void detachView() {
        // The field is not cleared, so a later attachView replaces it with a new instance.
        model.release();
        super.detachView();
    }

    @Override
    public void setModifyPwd(@NonNullArg ArrayMap<String, Object> map) {
        // getView() is read again inside the callbacks, so they rely on the view still being
        // attached when the response arrives.
        model.modifyPassword(getView().getContext(), map, new BaseSubscriber<String>(getView().getContext()) {

            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {
                // The dialog is closed before getView navigates away and finishes the activity.
                getView().stopCountDown();
                getView().getView();
            }



            @Override
            public void onError(ResponseException e) {
                // The user stays on the screen with the fields unchanged and can retry.
                ToastUtils.showShort(e.response);
                getView().stopCountDown();
            }

            @Override
            public void onCompleted() {

            }
        });

    }

    @Override
    public void setPwd(@NonNullArg ArrayMap<String, Object> map) {
        // Same flow as setModifyPwd but through setPassword, which the screen uses when no old
        // password is given.
        model.setPassword(getView().getContext(), map, new BaseSubscriber<String>(getView().getContext()) {

            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {
                getView().stopCountDown();
                getView().getView();
            }

            @Override
            public void onError(ResponseException e) {
                ToastUtils.showShort(e.response);
                getView().stopCountDown();
            }


            @Override
            public void onCompleted() {

            }
        });
    }
}
