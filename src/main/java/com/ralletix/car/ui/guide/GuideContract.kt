/*
 * Pairs a guide-screen view, which receives parsed splash-ad data as an InitBean, with a presenter
 * whose setAdvertising() requests that data.
 */
package com.ralletix.car.ui.guide

import com.ralletix.car.bean.InitBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class GuideContract {
    interface View : BaseView{
        /**
         * 展示开屏广告
         * @param initBean
         */
        fun getAdvertising(initBean: InitBean)

    }
    interface Presenter : BasePresenter<View> {
        /**
         * 展示开屏广告
         */
        fun setAdvertising()
    }
}
