/*
 * Sends the totals request for the given conditions to car/search/totals and keeps its
 * subscription so that cancel can stop it.
 */
package com.ralletix.car.ui.conditionscreening.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.conditionscreening.ConditionScreeningContract

class ConditionScreeningModelImpl : ConditionScreeningContract(), ConditionScreeningModel {
    override fun setTotals(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1, "car/search/totals", map, baseSubscriber)
        // The subscription is registered under this instance, and cancel() passes the same
        // instance to RxApiManager.
        RxApiManager.get().add(this@ConditionScreeningModelImpl, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
