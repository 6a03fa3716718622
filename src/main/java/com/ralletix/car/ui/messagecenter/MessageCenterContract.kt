/*
 * Pairs the message center view, which receives a list of push messages, with a presenter that
 * requests those messages and marks them read.
 */
package com.ralletix.car.ui.messagecenter

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.PushMsgBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class MessageCenterContract {
    interface View : BaseView {
        fun  getPushMsg(data:ArrayList<PushMsgBean>)
    }
    interface Presenter : BasePresenter<View> {
        fun setPushMsg(map: ArrayMap<String,String>)
        fun setPushRead()
    }
}
