/*
 * Pairs the presenter request keyed by "social" or "gjj" with the view callback that receives the
 * parsed URL bean.
 */
package com.ralletix.car.ui.h5.supplement

import com.ralletix.car.bean.SupplementUrlBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * 资料补充
 */
class SupplementContract {
    interface Presenter : BasePresenter<View> {
        fun setJumpH5Url(url: String)
    }

    interface View : BaseView {
        fun getJumpH5Url(bean: SupplementUrlBean)
    }
}
