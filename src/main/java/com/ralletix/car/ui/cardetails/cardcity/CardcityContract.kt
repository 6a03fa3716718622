/*
 * Licence-city contract. View's show* methods only forward to getCardCity and getCardcityList, so
 * an implementation needs just the get* pair, while the presenter can report through either name.
 */
package com.ralletix.car.ui.cardetails.cardcity

import com.ralletix.car.bean.CardCityBean
import com.ralletix.car.bean.CardCityListBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class CardcityContract {
    interface View : BaseView {
        fun getCardCity(cardCityBean: CardCityBean)

        fun getCardcityList(data: ArrayList<CardCityListBean>)

        // The names the presenter reports under.

        fun showCardCity(cardCityBean: CardCityBean) = getCardCity(cardCityBean)

        fun showCardcityList(data: ArrayList<CardCityListBean>) = getCardcityList(data)
    }

    interface Presenter : BasePresenter<View> {
        fun setCardCity()

        fun setCardcityList()
    }
}
