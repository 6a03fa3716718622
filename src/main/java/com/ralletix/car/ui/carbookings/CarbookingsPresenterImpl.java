/*
 * Carries each booking-screen request to a data source and reports the result back to the attached
 * view. attachView creates three data sources and detachView releases them, so calls are valid
 * only between the two. The timestamp reply feeds onTimestampReceived, which calls
 * sendVerificationCode. The location code reply feeds onLocationCodeLoaded, which calls
 * loadCities. Response data arrives as a JSON string and is parsed with fastjson before it reaches
 * the view.
 */
package com.ralletix.car.ui.carbookings;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.bean.CarcityBean;
import com.ralletix.car.bean.CommonCodesBean;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.model.ServerApi;
import com.ralletix.car.model.ServerApiImpl;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.carbookings.model.CarbookingsModel;
import com.ralletix.car.ui.carbookings.model.CarbookingsModelImpl;
import com.ralletix.car.ui.carcity.data.CityRepository;
import com.ralletix.car.ui.carcity.data.CityRepositoryImpl;
import com.ralletix.car.util.ToastUtils;

public class CarbookingsPresenterImpl extends BasePresenterImpl<CarbookingsContract.View2> implements CarbookingsContract.Presenter {


    /**
     * Used for the timestamp and SMS requests.
     */
    private ServerApi carApi;
    /**
     * Used for booking submission and the location code.
     */
    private CarbookingsModel bookingApi;
    /**
     * Used for the city list.
     */
    private CityRepository cityApi;

    @Override
    public void attachView(CarbookingsContract.View2 view) {
        super.attachView(view);
        carApi = new ServerApiImpl();
        // The sources are created here rather than in a constructor, so they exist only while a
        // view is attached.
        bookingApi = new CarbookingsModelImpl();
        cityApi = new CityRepositoryImpl();
    }

    @Override
    public void detachView() {
        // All three sources are released before the base detach.
        carApi.release();
        bookingApi.release();
        cityApi.release();
        super.detachView();
    }

    @Override
    public void requestTimestamp() {
        carApi.fetchTimestamp(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseResponse data) {
                // The reply data is a numeric string. A non-numeric value makes parseLong throw a
                // NumberFormatException.
                LoadState.lastLoadTime = Long.parseLong((String) data.getData());
                getView().onTimestampReceived(LoadState.lastLoadTime);
            }

            @Override
            public void onError(ResponseException responseThrowable) {
                // A failed timestamp request ends the countdown that started when the button was
                // tapped, and shows the server's message.
                getView().stopCountDown();
                ToastUtils.showShort(responseThrowable.response);
            }

            @Override
            public void onReStart() {

            }
        });
    }

    @Override
    public void sendVerificationCode(ArrayMap<String, String> headers, ArrayMap<String, Object> params) {
        // A successful send has no follow-up; only a failure stops the countdown and shows a
        // toast.
        carApi.sendSmsCode(getView().getContext(), headers, params, new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseResponse data) {

            }

            @Override
            public void onError(ResponseException responseThrowable) {
                getView().stopCountDown();
                ToastUtils.showShort(responseThrowable.response);
            }

            @Override
            public void onReStart() {

            }
        });
    }

    @Override
    public void submitBooking(ArrayMap<String, Object> params) {
        bookingApi.submitBooking(getView().getContext(), params, new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseResponse data) {
                // The dialog is hidden first, then the view's success handler runs.
                getView().hideLoading();
                getView().getView();
            }

            @Override
            public void onError(ResponseException responseThrowable) {
                // On failure the user stays on the form, with the dialog hidden and the server
                // message shown.
                getView().hideLoading();
                ToastUtils.showShort(responseThrowable.response);
            }

            @Override
            public void onReStart() {

            }
        });
    }

    @Override
    public void loadCities() {
        cityApi.loadCities(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {
            }

            // Errors are ignored here, so the city stays unselected.
            @Override
            public void onError(ResponseException e) {
            }

            @Override
            public void onNext(BaseResponse data) {
                // The data string is parsed as a JSON array of CarcityBean.
                getView().onCityListLoaded(com.alibaba.fastjson.JSON.parseArray((String) data.getData(), CarcityBean.class));
            }

            @Override
            public void onReStart() {
            }

        });
    }

    @Override
    public void loadLocationCode() {
        bookingApi.loadLocationCode(getView().getContext(), new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ResponseException e) {
            }

            @Override
            public void onNext(BaseResponse data) {
                // The data string is parsed as one CommonCodesBean object. Its reply drives the
                // chain that ends in loadCities.
                getView().onLocationCodeLoaded(com.alibaba.fastjson.JSON.parseObject((String) data.getData(), CommonCodesBean.class));
            }

            @Override
            public void onReStart() {
            }
        });
    }
}
