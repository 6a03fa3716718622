/*
 * View receives the user's bank accounts and the notice of a default-card change; Presenter starts
 * the account load and the change, whose request fields come as a map.
 */
package com.ralletix.car.ui.branklist

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class BankListContract {
    interface View : BaseView {
        fun getAccounts(data: ArrayList<AccountsBrankBean>)

        /**
         * The default repayment card has changed.
         */
        fun getUserSignChange()
    }

    interface Presenter : BasePresenter<View> {
        fun setAccounts()
        fun setUserSignChange(map: ArrayMap<String, Any>)
    }
}
