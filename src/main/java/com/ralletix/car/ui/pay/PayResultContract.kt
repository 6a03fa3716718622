/*
 * Declares empty view and presenter interfaces tying the payment result screen together.
 */
package com.ralletix.car.ui.pay

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class PayResultContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
    }
}
