/*
 * Declares the empty MVP contract pairing the supplement-data view and presenter.
 */
package com.ralletix.car.ui.qrcode.supplementdata

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class SupplementDataContract {
    interface Presenter : BasePresenter<View>
    interface View : BaseView
}
