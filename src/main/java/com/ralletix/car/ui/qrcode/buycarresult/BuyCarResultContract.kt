package com.ralletix.car.ui.qrcode.buycarresult

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.SuggestTypeBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * Contract of the buy-car result page, defining the operations to be performed by the presenter and view.
 */

class BuyCarResultContract {

    interface View : BaseView {

        /**
         * Called with null when the suggestion request fails.
         */
        fun getSuggest(suggestTypeBean: SuggestTypeBean?)

        /**
         * Receives the parsed result code, or -1 when the request errors.
         */
        fun getLoanLookresult(type: Int)
    }


    interface Presenter : BasePresenter<View> {

        fun setSuggest(map: ArrayMap<String, String>)

        fun setLoanLookresult()

    }
}
