package com.ralletix.car.ui.informationpersonal.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * 个人资料：upload token, the profile, and its changes.
 */
interface InformationPersonalModel : BaseModel {

    /**
     * map carries the timestamp; the data is the upload token.
     */
    fun setFileToken(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)

    /**
     * The signed-in user's profile (UserInfoBean as JSON).
     */
    fun setUserInfo(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * Changes the fields map holds (nickname, headimage, gender, ...).
     */
    fun putUserInfo(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * The name the nickname and register presenters use for cancel().
     */
    fun cancel4() = cancel()
}
