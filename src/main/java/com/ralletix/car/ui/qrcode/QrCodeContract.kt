/*
 * Declares the calls between the QR scan screen and its presenter: the screen triggers
 * setBuyCarInfo and receives a LoanAuditBean or a message.
 */
package com.ralletix.car.ui.qrcode

import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class QrCodeContract {
    interface Presenter : BasePresenter<View2> {
        fun setBuyCarInfo()

    }

    interface View2 : BaseView {
        fun getBuyCarInfo(data: LoanAuditBean)
        fun showMessage(msg: String)
    }
}
