/*
 * Sends registration as a POST to users/register and the password reset to users/forgetPwd,
 * passing the caller's map and subscriber straight through. Each subscription is added to
 * RxApiManager keyed by this instance, and release cancels with that same key, so one release
 * covers both kinds of call.
 */
package com.ralletix.car.ui.login.api

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.login.register.RegisterContract

class RegisterModelImpl : RegisterContract(), RegisterModel {

    override fun setRegister(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(-1, "users/register", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setForgetPwd(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        // This is a PUT, unlike the POSTs used for register and login.
        val subscription = RetrofitClient.getInstance().put(-1, "users/forgetPwd", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun release() {
        RxApiManager.get().cancel(this)
    }
}
