/*
 * Sends the suggestion request through RetrofitClient, using a path that ends in the current
 * user's suggest type and passing results to the caller's subscriber.
 */
package com.ralletix.car.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class NowbookingsModelImpl : NowbookingsModel {

    override fun setSuggest(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        val suggest = RetrofitClient.getInstance().get(1, "car/user/suggest/" + UserInfoManager.getInstance().suggestType,
                map, baseSubscriber)
        // Registering the call under this instance is what lets cancel() reach it later.
        RxApiManager.get().add(this, suggest)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
