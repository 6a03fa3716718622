/*
 * Binds the signed-in user's mobile number as the push alias when run; UserInfoManager must
 * already hold user info, or the !! throws.
 */
package com.ralletix.car.ui.main

import android.content.Context
import com.igexin.sdk.PushManager
import com.ralletix.car.app.App
import com.ralletix.car.bean.UserInfoManager

object AliasBindTask : Runnable {
    override fun run() {
        val pushManager: PushManager = PushManager.getInstance()
        val context: Context = App.getInstance()
        val userInfoBean = UserInfoManager.getInstance().userInfo
        pushManager.bindAlias(context, userInfoBean!!.mobile)
    }
}
