/*
 * Defines the nickname screen's contract: the presenter saves a field map and calls the view's
 * getUserInfo once that succeeds.
 */
package com.ralletix.car.ui.informationpersonal.nickname

import android.support.v4.util.ArrayMap
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class NicknameContract {
    interface View : BaseView {
        fun getUserInfo()
    }

    interface Presenter : BasePresenter<View> {
        fun setUserInfo(map: ArrayMap<String, Any>)
    }
}
