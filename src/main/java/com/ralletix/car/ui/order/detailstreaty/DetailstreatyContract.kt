package com.ralletix.car.ui.order.detailstreaty

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.AccountstreatyBrankBean
import com.ralletix.car.bean.OrderDetailstreatyBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The platform order details screen: the order, the cards that can pay it, paying the advance
 * payment and service fee (pre, then the six-digit code) and confirming pick-up. A result flag of
 * 1 means success, 0 failure.
 */
class DetailstreatyContract {
    interface View : BaseView {
        fun getOrder(detail: OrderDetailstreatyBean)

        fun getOrderFinished()

        fun getUserAccounts(account: AccountstreatyBrankBean, action: Int)

        /**
         * The picked card became the paying card.
         */
        fun getUserSignChange(action: Int)

        /**
         * The payment's id once the code is sent; empty when it could not be created.
         */
        fun getDepositPre(payId: String)

        /**
         * The payment was confirmed with the code.
         */
        fun getPayDeposit(action: Int)

        fun navToFaceCheck()
    }

    interface Presenter : BasePresenter<View> {
        fun getOrderDetail(orderNo: String)

        fun getAccounts(map: ArrayMap<String, String?>)

        fun confirmCarReceived(orderNo: String)

        fun pay(map: ArrayMap<String, String?>)

        fun verifyCode(map: ArrayMap<String, String?>)
    }
}
