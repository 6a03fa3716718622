package com.ralletix.car.ui.order.details

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.OrderDetailsBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The order details screen: the order, its pick-up confirmation, the user's cards and paying the
 * advance payment. A result flag of 1 means success, 0 failure.
 */
class DetailsContract {
    interface View : BaseView {
        fun getOrder(bean: OrderDetailsBean)

        fun getOrderFinished()

        fun getUserAccounts(data: List<AccountsBrankBean>?, type: Int)

        /**
         * The picked card became the paying card.
         */
        fun getPayDeposit(type: Int)

        /**
         * The payment's id once the code is sent; empty when it could not be created.
         */
        fun getDepositPre(payId: String)

        /**
         * The payment was confirmed with the code.
         */
        fun getUserSignChange(type: Int)

        fun navToFaceCheck()
    }

    interface Presenter : BasePresenter<View> {
        fun setOrder(orderNo: String)

        fun setOrderFinished(orderNo: String)

        fun setUserAccounts()

        fun setDepositPre(map: ArrayMap<String, Any>)

        fun setPayDeposit(map: ArrayMap<String, Any>)

        fun setUserSignChange(map: ArrayMap<String, Any>)
    }
}
