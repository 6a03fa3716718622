/*
 * Declares the single request for an order's progress, plus the cancel inherited from BaseModel.
 */
package com.ralletix.car.ui.order.dealer

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface OrderdealerTrackingModel : BaseModel {
    fun setOrderTracking(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>)
}
