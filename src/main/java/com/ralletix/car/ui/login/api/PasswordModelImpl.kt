/*
 * Sends password login as a POST to users/loginByPwd and files the subscription in RxApiManager
 * under this instance. release passes the same instance to cancel, so the calls added here and the
 * ones cancelled share one key.
 */
package com.ralletix.car.ui.login.api

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.login.password.LoginContract

class PasswordModelImpl : LoginContract(), PasswordModel {

    override fun setLoginByPwd(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(-1, "users/loginByPwd", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun release() {
        RxApiManager.get().cancel(this)
    }
}
