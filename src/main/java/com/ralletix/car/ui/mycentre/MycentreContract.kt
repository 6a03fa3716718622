/*
 * Pairs a presenter that starts a preview request with a view that receives a result code and a
 * nullable preview bean.
 */
package com.ralletix.car.ui.mycentre

import com.ralletix.car.bean.PreviewBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class MycentreContract {
    interface Presenter : BasePresenter<View> {
        fun setPreview()
    }

    interface View : BaseView {
        fun getPreview(code: Int, previewBean: PreviewBean?)
    }
}
