/*
 * Groups the empty view and presenter interfaces for the verification result screen.
 */
package com.ralletix.car.ui.ocr.state

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class StateContract {
    interface View : BaseView {

        }
    interface Presenter : BasePresenter<View> {

        }
}
