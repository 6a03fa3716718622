package com.ralletix.car.ui.qrcode.result

import android.support.v4.util.ArrayMap
import com.bigkoo.pickerview.bean.LicenceplateBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The scanned offer: the cities the car can be registered in and the check for an order under
 * review.
 */
class ResultContract {

    interface View : BaseView {
        fun showLicenceplates(data: List<LicenceplateBean>)

        /**
         * No network (1002) while loading the cities.
         */
        fun onNoLicenceplate()

        fun onLicenceplateError()

        /**
         * hasOrder: the user already has an order under review (its number in data).
         */
        fun showOrderCheck(hasOrder: Boolean, data: String)
    }

    interface Presenter : BasePresenter<View> {
        fun setLicenceplate(map: ArrayMap<String, String>)

        fun setOrderCheck()
    }
}
