/*
 * Issues the two plate-city GET requests and registers each subscription with RxApiManager under
 * this instance, so one cancel() call stops both.
 */
package com.ralletix.car.ui.cardetails.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class CardcityModelImpl : CardcityModel {

    /**
     * 获取车牌城市
     * @param context
     * @param subscriber
     */
    override fun setCardCity(context: Context,  subscriber: BaseSubscriber<String>) {
        // The path ends with UserInfoManager's cityCode read at call time, for example city/110
        // for code 110.
        val subscribe = RetrofitClient.getInstance().get(1,
            "common/licence/plate/city/"+UserInfoManager.getInstance().cityCode, subscriber = subscriber)
        RxApiManager.get().add(this, subscribe)
    }

    override fun setCardcity(context: Context, subscriber: BaseSubscriber<String>) {
        // The map is empty, so the list request sends no parameters of its own.
        val map = ArrayMap<String, Any?>()
        val subscribe = RetrofitClient.getInstance().get(-1,
            "common/licence/plate/city/list",map, subscriber = subscriber)
        RxApiManager.get().add(this, subscribe)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

}
