/*
 * Sends the car search and the head-advert request through RetrofitClient. Each subscription is
 * registered with RxApiManager under this instance as key, which is how cancel() finds them. The
 * search forwards the caller's map. The advert needs no map because its path carries
 * UserInfoManager's city code.
 */
package com.ralletix.car.ui.selectcar.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class SelectCarModelImpl : SelectCarModel {

    override fun setSearch(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(-1, "car/search", map, baseSubscriber))
    }

    override fun setChooseCarHeadAdvertising(context: Context, baseSubscriber: BaseSubscriber<String>) {
        // The advert belongs to the city chosen when the call is made.
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(-1,
                "car/advertising/" + UserInfoManager.getInstance().cityCode, baseSubscriber))
    }

    /**
     * Cancels every request this instance started.
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
