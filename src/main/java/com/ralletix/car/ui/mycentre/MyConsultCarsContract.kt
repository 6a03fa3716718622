/*
 * Declares the view and presenter pair for the consulted and favourite cars screen. Presenter
 * methods return nothing: each result reaches the screen only through a View callback, such as
 * showSubscribes, showFavorites, showRecords or showSuggest.
 */
package com.ralletix.car.ui.mycentre

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.MySubscribeBean
import com.ralletix.car.bean.RecordsBean
import com.ralletix.car.bean.SuggestTypeBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * My consulted cars: the subscribed (consulted) and favourite cars, and recommendations when a
 * list is empty.
 */
open class MyConsultCarsContract {
    interface View : BaseView {
        fun showSubscribes(subscribes: List<MySubscribeBean>)

        fun showFavorites(favorites: List<MySubscribeBean>)

        /** 列表为空时的推荐车型 */
        fun showRecords(records: List<RecordsBean>)

        fun showSuggest(suggest: SuggestTypeBean)

        /** 登录已失效 */
        fun showTokenExpired()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchRecords(isPullDown: Boolean)

        fun setMySubscribe(isPullDown: Boolean)

        /**
         * Takes its parameters as a string-to-string ArrayMap. The other presenter calls take only
         * a pull-down flag, or nothing at all.
         */
        fun setSuggest(map: ArrayMap<String, String>)

        fun setBlank()

        fun setFavorite(isPullDown: Boolean)
    }
}
