package com.ralletix.car.ui.repaymentmanage

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.BillsBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class RepaymentManageContract {
    interface View : BaseView {
        /**
         * type 0 a bill to pay, 1 no bill, 2 to 4 the bill states without payment.
         */
        fun getBills(bean: BillsBean?, type: Int)

        /**
         * type 1 with the accounts, 0 when they could not be loaded.
         */
        fun getUserAccounts(data: List<AccountsBrankBean>?, type: Int)

        /**
         * The chosen card became the signed one (1) or not (0).
         */
        fun getPayDeposit(type: Int)

        /**
         * The repayment order, empty when it could not be made.
         */
        fun getDepositPre(payId: String)

        /**
         * The repayment was confirmed (1) or not (0).
         */
        fun getUserSignChange(type: Int)
    }

    interface Presenter : BasePresenter<View> {
        fun setBills()
        fun setUserAccounts()
        fun setDepositPre(map: ArrayMap<String, Any>)
        fun setPayDeposit(map: ArrayMap<String, Any>)
        fun setUserSignChange(map: ArrayMap<String, Any>)
    }
}
