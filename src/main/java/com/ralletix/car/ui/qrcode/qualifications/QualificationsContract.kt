package com.ralletix.car.ui.qrcode.qualifications

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.OrderBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The qualification form: the order for an offer, the applicant's data (audit), the examination,
 * and the user's real name.
 */
class QualificationsContract {

    interface View : BaseView {
        fun showOrder(order: OrderBean)

        fun onLoanAuditSuccess()

        fun onLoanExamineSuccess()

        /**
         * 1: the user already has an order under review; 0: the order was refused; -1: the
         * examination could not start.
         */
        fun showFailState(state: Int)

        /**
         * 1 when the user already has an examination, else 0.
         */
        fun showRealNameState(state: Int)

        fun onRealNameError()

        /**
         * The real name is stored in UserInfoManager.
         */
        fun onRealNameSaved()
    }

    interface Presenter : BasePresenter<View> {
        fun setLoanAudit(map: ArrayMap<String, Any>)

        fun setLoanExamine(map: ArrayMap<String, Any>)

        fun setTongXunLu(map: ArrayMap<String, Any>)

        fun setRealName()

        fun setLoanLookresult()
    }
}
