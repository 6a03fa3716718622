/*
 * Builds the module request path from the user's module tag and page number, then registers the
 * subscription under this instance so cancel can stop it.
 */
package com.ralletix.car.ui.service.citysuv.model

import android.content.Context
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.service.citysuv.CitySuvContract

class CitySuvModelImpl : CitySuvContract(), CitySuvModel {
    override fun setModule(
        context: Context,
        baseSubscriber: BaseSubscriber<String>
    ) {
        val subscription = RetrofitClient.getInstance().get(
            -1,
            "servicehall/module/cars/" + UserInfoManager.getInstance().moduleTag
                    + "/" + UserInfoManager.getInstance().nearbyListPageNum + "/" + "20",
            baseSubscriber
        )
        RxApiManager.get().add(this, subscription)

    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

}
