package com.ralletix.car.ui.selectcity

import com.ralletix.car.bean.CommonCitesBean
import com.ralletix.car.bean.CommonCodesBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class SelectCityContract {
    interface View : BaseView {
        /**
         * The located city and its area code; on a failed location the nationwide "全国"/"999999".
         */
        fun showLocation(city: String, adCode: String)

        /**
         * The hot and all cities of the cached version's successor; both lists are empty when the
         * cached version is still current.
         */
        fun showCommonCities(bean: CommonCitesBean)

        /**
         * The city the server serves for the located area code.
         */
        fun showCommonCodes(bean: CommonCodesBean)

        fun showLogin()
    }

    interface Presenter : BasePresenter<View> {
        fun setLocation()

        /** All cities (type other than 0), checked against citesAllVersion. */
        fun setAllcity()

        /** The cities served (type 0), checked against citesVersion. */
        fun setVersion()

        fun setCommonCodes()
    }
}
