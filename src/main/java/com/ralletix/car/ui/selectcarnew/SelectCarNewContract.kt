/*
 * A contract for the new car-selection screen. The View shows the matching cars, similar cars, the
 * header advertising and the sign-in prompt. The Presenter takes the search filters as a
 * key-to-value map and loads the header advertising.
 */
package com.ralletix.car.ui.selectcarnew

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.AdvertisingBean
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.bean.SimilarityBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class SelectCarNewContract {
    interface View : BaseView {
        fun showChooseCar(chooseCarBean: ChooseCarBean)

        /**
         * No car matches the filters (code 5001): the server's similar cars instead.
         */
        fun showSimilarity(similarityBean: SimilarityBean)

        fun showAdvertising(advertisingBean: AdvertisingBean)

        fun showLogin()
    }

    interface Presenter : BasePresenter<View> {
        fun setSearch(map: ArrayMap<String, Any>)

        fun setChooseCarHeadAdvertising()
    }
}
