package com.ralletix.car.ui.violationinquiry.illegal

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserCar
import com.ralletix.car.bean.ViolationListBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * 添加车辆 / 违章查询: each set call starts a request; its answer comes back through the get call of
 * the View.
 */
class IllegalContract {
    interface View : BaseView {
        /**
         * The car last added or queried, to fill the form.
         */
        fun getNearest(bean: UserCar)

        /**
         * The car's violations; null when the query failed.
         */
        fun getViolation(list: ArrayList<ViolationListBean>?)

        /**
         * The car was saved.
         */
        fun getUserCarSave()
    }

    interface Presenter : BasePresenter<View> {
        fun setNearest()

        fun setViolation(map: ArrayMap<String, Any>)

        fun setUserCarSave(map: ArrayMap<String, Any>)
    }
}
