/*
 * Pairs a view that receives a list of PayBanksBean with a presenter whose setPayBanks request
 * delivers it.
 */
package com.ralletix.car.ui.repaymentmanage.supportbankcard

import com.ralletix.car.bean.PayBanksBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

 class SupportBankCardContract {
    interface View : BaseView {
        fun getPayBanks(data: ArrayList<PayBanksBean>)
    }

    interface Presenter : BasePresenter<View> {
        fun setPayBanks()
    }
}
