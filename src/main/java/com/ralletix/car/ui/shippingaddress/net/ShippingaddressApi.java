/*
 * Declares the request that saves a shipping address map and reports to a subscriber, plus cleanup
 * from Releasable.
 */
package com.ralletix.car.ui.shippingaddress.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface ShippingaddressApi extends Releasable {
     void saveAddress(Context context, ArrayMap<String, Object> map, BaseSubscriber<String> stringBaseSubscriber);
}
