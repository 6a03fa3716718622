package com.ralletix.car.ui.cardetails.cardcity

import com.ralletix.car.bean.CardCityBean
import com.ralletix.car.bean.CardCityListBean
import com.ralletix.car.mvp.BaseView
import com.ralletix.car.mvp.MvpPresenter

class CardcityContract {
    interface View : BaseView {
        fun getCardCity(cardCityBean: CardCityBean)

        fun getCardcityList(data: ArrayList<CardCityListBean>)

        // The names the presenter reports under.

        fun showCardCity(cardCityBean: CardCityBean) = getCardCity(cardCityBean)

        fun showCardcityList(data: ArrayList<CardCityListBean>) = getCardcityList(data)
    }

    interface Presenter : MvpPresenter<View> {
        fun setCardCity()

        fun setCardcityList()
    }
}
