/*
 * Pairs the car-archives view callbacks with the presenter requests that feed them: setUserCarList
 * fills getUserCarList, and setViolation fills getViolation, whose list is null when the query
 * fails.
 */
package com.ralletix.car.ui.violationinquiry.cararchives

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserCar
import com.ralletix.car.bean.ViolationListBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class CarArchivesContract {

    interface View : BaseView {
        fun getUserCarList(data: ArrayList<UserCar>)
        fun getViolation(data: ArrayList<ViolationListBean>?)

    }

    interface Presenter : BasePresenter<View> {
        fun setViolation(map: ArrayMap<String, Any>)
        fun setUserCarList()
        fun setCarDelete(userCarId: String)


    }
}
