/*
 * Declares a password-login request that sends a parameter map and hands the reply to the given
 * subscriber.
 */
package com.ralletix.car.ui.login.api

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.Releasable

interface PasswordModel : Releasable {

    fun setLoginByPwd(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

}
