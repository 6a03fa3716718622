/*
 * Sends the login-password change and the first-time set as put requests carrying the caller's
 * map. Each subscription is registered in RxApiManager under this model, so release() cancels
 * both.
 */
package com.ralletix.car.ui.modifyloginpassword.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class PasswordModelImpl : PasswordModel {

    override fun modifyPassword(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().put(1, "users/modifyPwd", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setPassword(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().put(1, "users/setPwd", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    /**
     * Stops whatever either method has registered and not yet finished.
     */
    override fun release() {
        RxApiManager.get().cancel(this)
    }
}
