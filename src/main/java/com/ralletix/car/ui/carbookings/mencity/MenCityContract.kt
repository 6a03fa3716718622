package com.ralletix.car.ui.carbookings.mencity

import com.ralletix.car.bean.CommonCitesBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class MenCityContract {
    interface View : BaseView {
        /**
         * Receives the parsed city list after setShopcities loads it successfully.
         */
        fun getShopcities(data: List<CommonCitesBean.CitesBean>)

        /** Code 1002 (signed out): the sign-in screen. */
        fun showLogin()

        /** Any other error: the load-failed view. */
        fun showErrorView() = showLoadFailed()
    }

    interface Presenter : BasePresenter<View> {
        fun setShopcities()
    }
}
