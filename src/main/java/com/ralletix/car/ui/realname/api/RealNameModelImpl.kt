/*
 * Sends the real-name map as a POST to user/realname through the shared Retrofit client. It
 * registers the subscription with RxApiManager keyed on this instance, so that release cancels it
 * through the same key.
 */
package com.ralletix.car.ui.realname.api

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.realname.RealNameContract

class RealNameModelImpl : RealNameContract(), RealNameModel {

    override fun setRealname(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "user/realname", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun release() {
        RxApiManager.get().cancel(this)
    }
}
