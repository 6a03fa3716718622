/*
 * Runs the wishlist screen's network work. Each presenter method issues one request through a
 * model and maps the subscriber callbacks onto View2. attachView creates all five models, so it
 * must run before any request; detachView releases them. submitWish stops the view's countdown on
 * success. loadWishId stores the server timestamp in LoadState. logout clears the stored token
 * when the server returns "null". loadCommonCodes parses the data into CommonCodesBean. In three
 * of the error handlers, loading is hidden, and the toast is skipped when the error code is 1002.
 */
package com.ralletix.car.ui.wishlist;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.model.ServerApi;
import com.ralletix.car.model.ServerApiImpl;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.carbookings.model.CarbookingsModel;
import com.ralletix.car.ui.carbookings.model.CarbookingsModelImpl;
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel;
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl;
import com.ralletix.car.ui.login.api.LoginByCodeApi;
import com.ralletix.car.ui.login.api.LoginByCodeApiImpl;
import com.ralletix.car.ui.wishlist.model.WishlistModel;
import com.ralletix.car.ui.wishlist.model.WishlistModelImpl;
import com.ralletix.car.util.SpUtils;
import com.ralletix.car.util.ToastUtils;

public class WishlistPresenter extends BasePresenterImpl<WishlistContract.View2> implements WishlistContract.Presenter {
   /**
    * The models are created in attachView and released in detachView, so they are null before the
    * first attach.
    */
   private ServerApi requestModel;
   private LoginByCodeApi loginModel;
   private InformationPersonalModel infoModel;
   private CarbookingsModel bookingsModel;
   private WishlistModel wishlistModel;

    @Override
    public void attachView(WishlistContract.View2 mView) {
        super.attachView(mView);
        // Each attach creates new instances and replaces whatever models an earlier attach
        // created.
        wishlistModel = new WishlistModelImpl();
        requestModel = new ServerApiImpl();
        loginModel = new LoginByCodeApiImpl();
        infoModel = new InformationPersonalModelImpl();
        bookingsModel = new CarbookingsModelImpl();
    }

    @Override
    public void detachView() {
        // Every model is released before the base detach. For wishlistModel this cancels the
        // subscriptions it registered in RxApiManager.
        wishlistModel.release();
        requestModel.release();
        loginModel.release();
        infoModel.release();
        bookingsModel.release();
        super.detachView();
    }

    @Override
    public void submitWish(ArrayMap<String, Object> arrayMap) {
        wishlistModel.postWish(getView().getContext(), arrayMap, new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {
                // Unlike the other requests, this error path always toasts and never calls
                // hideLoading.
                ToastUtils.showShort(e.response);
            }

            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {
                // The response body is not read; success only ends the view's countdown.
                getView().stopCountDown();
            }

        });
    }

    @Override
    public void loadWishId() {
        requestModel.fetchTimestamp(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {
                getView().hideLoading();
                // Loading is hidden for every error, but code 1002 shows no toast.
                if(e.code!=1002){
                    ToastUtils.showShort(e.response);
                }
            }

            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {
                // The data must be a numeric string: "12345" becomes 12345L. A non-numeric value
                // throws NumberFormatException. The value goes into the shared static
                // LoadState.lastLoadTime before the view sees it.
                LoadState.lastLoadTime = Long.parseLong((String) response.getData());
                getView().showWishId(LoadState.lastLoadTime);
            }

        });
    }

    @Override
    public void uploadWish(ArrayMap<String, String> url, ArrayMap<String, Object> arrayMap) {
        // uploadWish sends the url and body maps through sendSmsCode. Only errors reach the view.
        requestModel.sendSmsCode(getView().getContext(),url,arrayMap, new BaseSubscriber<String>(getView().getContext()) {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {
                getView().hideLoading();
                if(e.code!=1002){
                    ToastUtils.showShort(e.response);
                }
            }

            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {

            }

        });
    }

    @Override
    public void logout() {
        infoModel.setUserInfo(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {

            }

            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {
               // Only the literal string "null" clears the session. A Java null from getData()
               // leaves it untouched, because "null".equals(null) is false. The token is blanked
               // both in SharedPreferences under "token" and in UserInfoManager, and then the view
               // is notified.
               if("null".equals(response.getData())){
                   SpUtils.putString(getView().getContext(),"token","");
                   UserInfoManager.getInstance().setToken("");
                   getView().getView();
               }
            }

        });
    }

    @Override
    public void loadCommonCodes() {
       // Common codes come from the car-bookings model; errors use the same 1002 rule as the other
       // requests.
       bookingsModel.getCommonCodes(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(ResponseException e) {
               getView().hideLoading();
               if(e.code!=1002){
                   ToastUtils.showShort(e.response);
               }
           }

           @Override
           public void onReStart() {

           }

           @Override
           public void onNext(BaseResponse response) {
               // fastjson maps the data string onto CommonCodesBean; an error callback hides
               // loading and shows the error.
               CommonCodesBean bean = JSON.parseObject((String) response.getData(),CommonCodesBean.class);
               getView().showCommonCodes(bean);
           }
       });
    }
}
