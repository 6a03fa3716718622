/*
 * Maps each model call to one endpoint under userCar/. The nearest car and the car list are read
 * with GET. Saving, deleting and the violation query are sent with POST. Every subscription is
 * registered with RxApiManager under this instance, so a single cancel() ends whatever is still
 * running.
 */
package com.ralletix.car.ui.violationinquiry.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class ViolationinquiryModelImpl : ViolationinquiryModel {

    override fun getNearestCar(context: Context, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(1, "userCar/nearest", baseSubscriber))
    }

    override fun queryUserCarList(context: Context, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(1, "userCar/list", baseSubscriber))
    }

    override fun saveUserCar(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().post(1, "userCar/save", map, baseSubscriber))
    }

    override fun deleteCar(context: Context, userCarId: String, baseSubscriber: BaseSubscriber<String>) {
        // The id is wrapped in a map under the key userCarId, the field the delete endpoint reads.
        val map = ArrayMap<String, Any>()
        map["userCarId"] = userCarId
        RxApiManager.get().add(this, RetrofitClient.getInstance().post(1, "userCar/delete", map, baseSubscriber))
    }

    override fun queryViolation(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        // The caller's map is posted unchanged, so the key names come from the caller.
        RxApiManager.get().add(this, RetrofitClient.getInstance().post(1, "userCar/violation", map, baseSubscriber))
    }

    /**
     * Cancels every request this instance has registered.
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
