/*
 * Sends the personal-information HTTP calls through RetrofitClient. Each returned subscription is
 * registered with RxApiManager under this instance, so one cancel call drops all of them. The
 * context parameters are accepted but unused.
 */
package com.ralletix.car.ui.informationpersonal.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class InformationPersonalModelImpl :InformationPersonalModel {

    override fun setFileToken(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(0,"fileToken",map,baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }
    override fun setUserInfo(context: Context ,baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1,"users/userInfo",baseSubscriber)
        RxApiManager.get().add(this, subscription)

    }
    override fun putUserInfo(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        // Uses the same path as setUserInfo but sends a PUT with the map.
        val subscription = RetrofitClient.getInstance().put(1,"users/userInfo",map,baseSubscriber)
        RxApiManager.get().add(this, subscription)

    }

    /**
     * Cancels every subscription added under this instance.
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

}
