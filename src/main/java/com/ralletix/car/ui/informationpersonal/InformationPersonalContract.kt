package com.ralletix.car.ui.informationpersonal

import android.support.v4.util.ArrayMap
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * 个人信息: each set call starts a request; its answer comes back through the get call of the View.
 */
class InformationPersonalContract {
    interface View : BaseView {
        /**
         * The stored token is no longer valid (the profile came back "null").
         */
        fun getInformationPersonal()

        /**
         * The server timestamp is in LoadState; the upload token can be asked for.
         */
        fun getTimeStamp()

        /**
         * The Qiniu upload token for the new avatar.
         */
        fun getFileToken(token: String)
    }

    interface Presenter : BasePresenter<View> {
        fun setInformationPersonal()

        fun setTimeStamp()

        fun setFileToken(map: ArrayMap<String, String>)

        /**
         * Saves the fields map holds (gender, birthday, city, headimage).
         */
        fun putUserInfo(map: ArrayMap<String, Any>)
    }
}
