/*
 * Declares the presenter and view interfaces: the presenter takes a request parameter map, and the
 * view receives the resulting ListByLngLatBean.
 */
package com.ralletix.car.ui.carbookings.menlist

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.ListByLngLatBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class MenListContract {
    interface Presenter : BasePresenter<View> {
        fun setListByLngLat(map: ArrayMap<String, Any>)
    }

    interface View : BaseView {
        fun getListByLngLat(bean: ListByLngLatBean)
    }
}
