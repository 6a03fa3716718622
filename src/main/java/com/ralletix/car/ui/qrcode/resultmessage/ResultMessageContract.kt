package com.ralletix.car.ui.qrcode.resultmessage

import android.support.v4.util.ArrayMap
import com.bigkoo.pickerview.bean.LicenceplateBean
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The buy-car plan of a QR message: the offer, its licence-plate cities and the order check.
 */
class ResultMessageContract {

    interface View : BaseView {
        /**
         * null when the plan could not be loaded (expired).
         */
        fun getBuyCarInfo(bean: LoanAuditBean?)

        fun getLicenceplate(data: List<LicenceplateBean>)

        /**
         * isNotData: the user already has an order under review.
         */
        fun getOrderCheck(isNotData: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun setLicenceplate(map: ArrayMap<String, String>)

        fun setBuyCarInfo()

        fun setOrderCheck()
    }
}
