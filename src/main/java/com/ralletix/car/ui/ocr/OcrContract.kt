/*
 * Defines the verification exchange, in which the presenter sends a map of parameters and the view
 * receives either a parsed VerifyBean or null.
 */
package com.ralletix.car.ui.ocr

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.VerifyBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class OcrContract {
    interface Presenter : BasePresenter<View> {
        fun setVerify(map: ArrayMap<String, Any>)
    }

    interface View : BaseView {
        fun getVerify(verifyBean: VerifyBean?)
    }
}
