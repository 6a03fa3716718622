package com.ralletix.car.ui.branklist.brank

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.PayBrank2Bean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class BrankContract {
    interface View : BaseView {
        /**
         * The bank of the entered card number, null when it is not known.
         */
        fun getPayBanks2(bean: PayBrank2Bean?)

        /**
         * The pre-bind reply as JSON text, empty on failure.
         */
        fun getSignPre(json: String)

        /**
         * 1 when the binding was confirmed, 0 when not.
         */
        fun getSignCall(type: Int)

        fun getTimeCountClear()
    }

    interface Presenter : BasePresenter<View> {
        fun setPayBanks2()
        fun setSignPre(map: ArrayMap<String, Any>)
        fun setSignCall(map: ArrayMap<String, Any>)
        fun setUserSignChange(map: ArrayMap<String, Any>)
    }
}
