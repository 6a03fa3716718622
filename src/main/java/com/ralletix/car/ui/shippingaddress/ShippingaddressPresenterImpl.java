/*
 * Connects the address screen to the save request. attachView creates the API object, saveAddress
 * posts the map with the view's context, and a successful response calls the view's getView.
 * detachView releases the API before detaching, so saveAddress must run only between those two
 * calls.
 */
package com.ralletix.car.ui.shippingaddress;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.BaseResponse;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.mvp.BasePresenterImpl;
import com.ralletix.car.ui.shippingaddress.net.ShippingaddressApi;
import com.ralletix.car.ui.shippingaddress.net.ShippingaddressApiImpl;
import com.ralletix.car.util.ToastUtils;

public class ShippingaddressPresenterImpl extends BasePresenterImpl<ShippingaddressContract.ShippingaddressView> implements ShippingaddressContract.ShippingaddressPresenterContract {

    private ShippingaddressApi api;

    @Override
    public void attachView(ShippingaddressContract.ShippingaddressView view) {
        super.attachView(view);
        this.api = new ShippingaddressApiImpl();
    }

    @Override
    public void detachView() {
        // The API is released first so that RxApiManager cancels pending requests while the view
        // is still attached.
        this.api.release();
        super.detachView();
    }

    @Override
    public void saveAddress(ArrayMap<String, Object> map) {
        api.saveAddress(getView().getContext(), map, new BaseSubscriber<String>(getView().getContext()) {
            @Override
            public void onReStart() {

            }

            @Override
            public void onNext(BaseResponse response) {
                getView().getView();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ResponseException e) {
                // A failure only shows the exception's response text; the form stays open for
                // another try.
                ToastUtils.showShort(e.response);
            }
        });
    }
}
