package com.ralletix.car.ui.selectcar

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.AdvertisingBean
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.bean.SimilarityBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The choose-a-car list: cars for the chosen filters, similar cars when nothing matches, and the
 * head advert.
 */
open class SelectCarContract {
    interface View : BaseView {
        fun showChooseCar(chooseCarBean: ChooseCarBean)

        /** 没有符合条件的车时（code 5001）展示的相似车型 */
        fun showSimilarity(similarityBean: SimilarityBean)

        fun showAdvertising(advertisingBean: AdvertisingBean)
    }

    interface Presenter : BasePresenter<View> {
        /** 按筛选条件搜索车辆 */
        fun setSearch(map: ArrayMap<String, Any>)

        /** 选车头部广告 */
        fun setChooseCarHeadAdvertising()
    }
}
