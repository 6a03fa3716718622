/*
 * Declares the registration and forgotten-password requests, each sending a parameter map and
 * handing the reply to a subscriber.
 */
package com.ralletix.car.ui.login.api

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.Releasable

interface RegisterModel : Releasable {

    fun setRegister(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun setForgetPwd(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

}
