package com.ralletix.car.ui.order.largepicture

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * Marker interfaces: the large picture screen only shows the picture its intent names.
 */
class LargepictureContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
