package com.ralletix.car.ui.conditionscreening

import android.support.v4.util.ArrayMap
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class ConditionScreeningContract {
    interface View : BaseView {
        /**
         * Receives the totals value read from the search totals response.
         */
        fun getTotals(totals: String)
    }


    interface Presenter : BasePresenter<View> {
        fun setTotals(map: ArrayMap<String, String>)
    }
}
