package com.ralletix.car.ui.selectcity.model

import android.content.Context
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

/**
 * 城市列表: the version held is part of the path, so the server answers a current cache with empty
 * lists. Every request is registered under this model, so cancel() ends them together.
 */
class SelectCityModelImpl : SelectCityModel {

    override fun getAllCity(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(-1,
                "common/cites/all/" + UserInfoManager.getInstance().citesAllVersion, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun getVersion(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(-1,
                "common/cites/" + UserInfoManager.getInstance().citesVersion, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun getCommonCodes(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(-1,
                "common/codes/" + UserInfoManager.getInstance().userLocationCode, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
