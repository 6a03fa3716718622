/*
 * Sends the logout as a POST with no fields. The subscription is registered under this instance,
 * so cancel() ends a logout that is still running.
 */
package com.ralletix.car.ui.setting.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class SettingApiImpl : SettingModel {

    /**
     * 退出登录：服务端作废当前token
     */
    override fun setLogOut(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "users/logout", ArrayMap<String, Any>(), baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
