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
    }

    interface Presenter : BasePresenter<View> {
        fun setShopcities()
    }
}
