/*
 * Requests an order's progress from loan/order/{orderNo}/progress with an empty parameter map. It
 * registers the subscription with RxApiManager under this instance, so cancel() stops it along
 * with any other pending request the instance registered.
 */
package com.ralletix.car.ui.order.dealer

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

/**
 * 订单追踪接口
 */
class OrderTrackingModelImpl : OrderTrackingModel {
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

    override fun setOrderTracking(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1, "loan/order/$orderNo/progress",
                ArrayMap<String, Any>(),
                baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }
}
