/*
 * Model contract whose setLogOut reports its result to the supplied BaseSubscriber of String.
 */
package com.ralletix.car.ui.setting.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface SettingModel : BaseModel {
    fun setLogOut(context: Context, baseSubscriber: BaseSubscriber<String>)
}
