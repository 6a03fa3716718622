package com.ralletix.car.ui.order.enlargepicture

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The picture screen: shows a picture and uploads a replacement (timestamp, then an upload token,
 * then the upload itself).
 */
class EnlargepictureContract {
    interface View : BaseView {
        fun getTimeStamp()

        fun getFileToken(token: String)
    }

    interface Presenter : BasePresenter<View> {
        fun getFileToken(map: MutableMap<String, String>)
    }
}
