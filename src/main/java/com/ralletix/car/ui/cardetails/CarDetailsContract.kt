/*
 * CarDetailsActivity implements View and calls Presenter; the presenter's replies arrive through
 * the View methods.
 */
package com.ralletix.car.ui.cardetails

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.CardCityBean
import com.ralletix.car.bean.CarsDetailBean
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class CarDetailsContract {
    interface View : BaseView {
        fun showCarsDetail(carsDetailBean: CarsDetailBean)

        /**
         * The licence-plate city for the current city.
         */
        fun showCardCity(cardCityBean: CardCityBean)

        /**
         * Similar cars; null when the request failed.
         */
        fun showChooseCar(chooseCarBean: ChooseCarBean?)

        fun onFavoriteSaved()

        fun onApplySuccess()

        /**
         * Carries the server timestamp, which the screen puts in the timestamp header of
         * setSmsSendCode.
         */
        fun showTimeStamp(lastLoadTime: Long)

        /**
         * The screen stops its code countdown here.
         */
        fun showSmsError()
    }

    interface Presenter : BasePresenter<View> {
        fun setCardCity()

        fun setCarsDetail()

        fun setApplySubscribe(map: ArrayMap<String, Any>)

        fun setSimilarities(map: ArrayMap<String, String>)

        fun setSaveFavorite(map: ArrayMap<String, Any>)

        fun setTimeStamp()

        /**
         * map1 holds the query headers (timestamp) and map2 the body (mobile, type), as
         * showTimeStamp fills them.
         */
        fun setSmsSendCode(map1: ArrayMap<String, String>, map2: ArrayMap<String, Any>)
    }
}
