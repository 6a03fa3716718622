package com.ralletix.car.ui.modifyloginpassword.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.Releasable

/**
 * 登录密码：修改（需原密码）与首次设置，均需登录。
 */
interface PasswordModel : Releasable {

    /**
     * 修改登录密码：mobile、oldPassword、newPassword
     */
    fun modifyPassword(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * 设置登录密码：password
     */
    fun setPassword(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)
}
