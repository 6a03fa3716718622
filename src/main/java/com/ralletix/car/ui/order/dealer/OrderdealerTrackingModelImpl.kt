/*
 * Fetches an order's progress through a GET on pledge/order/<orderNo>/progress, registering the
 * subscription under this instance so cancel() stops it.
 */
package com.ralletix.car.ui.order.dealer

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class OrderdealerTrackingModelImpl : OrderdealerTrackingModel {

    override fun setOrderTracking(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>) {
        // An empty parameter map is passed to the GET overload that takes one.
        val params = ArrayMap<String, Any>()
        val subscription = RetrofitClient.getInstance().get(1, String.format("pledge/order/%s/progress", orderNo), params, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
