package com.ralletix.car.ui.order.voucher

import android.support.v4.util.ArrayMap
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The transfer voucher screen: each picture is uploaded (timestamp, upload token, upload), then
 * the vouchers are submitted with the order's amount.
 */
class VoucherContract {
    interface View : BaseView {
        /**
         * The server's timestamp is stored: ask for the upload token.
         */
        fun getTimeStamp()

        fun getFileToken(token: String)

        /**
         * 1 once the vouchers are submitted, 0 on failure.
         */
        fun getVoucherImage(type: Int)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * Starts one picture's upload by fetching the server's timestamp.
         */
        fun startUpload()

        fun requestToken(map: ArrayMap<String, Any>)

        fun submitVoucher(map: ArrayMap<String, Any?>)
    }
}
