/*
 * Defines the address screen's view callback, which runs after a successful save, and the
 * presenter call that takes the address fields as a map.
 */
package com.ralletix.car.ui.shippingaddress;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.mvp.BaseView;
import com.ralletix.car.mvp.MvpPresenter;

public class ShippingaddressContract {
    interface ShippingaddressView extends BaseView {
        void getView();
    }

    interface ShippingaddressPresenterContract extends MvpPresenter<ShippingaddressView> {
        void saveAddress(ArrayMap<String, Object> map);
    }
}
