/*
 * Pairs the map screen's view and presenter; both interfaces add nothing beyond their base types.
 */
package com.ralletix.car.ui.carbookings.map

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class MapContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
    }

}
