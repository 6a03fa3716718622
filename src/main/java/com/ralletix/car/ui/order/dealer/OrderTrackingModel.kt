/*
 * Declares the model call that requests an order's tracking progress and reports the result to a
 * BaseSubscriber.
 */
package com.ralletix.car.ui.order.dealer

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface OrderTrackingModel : BaseModel {
    fun setOrderTracking(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>)
}
