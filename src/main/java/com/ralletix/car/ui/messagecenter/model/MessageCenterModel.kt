package com.ralletix.car.ui.messagecenter.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * 消息中心: the signed-in user's push messages, a page at a time, and marking them read.
 */
interface MessageCenterModel : BaseModel {
    /**
     * Marks the user's messages read.
     */
    fun setPushRead(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * The page UserInfoManager.nearbyListPageNum (20 a page); the data is a JSON array of PushMsgBean.
     */
    fun setPushMsg(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)
}
