package com.ralletix.car.ui.selectcarbrand

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.CarSeriesBean
import com.ralletix.car.bean.CarmallCarBrandBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class SelectCarBrandContract {
    interface View : BaseView {
        fun showCarBrand(carmallCarBrandBean: CarmallCarBrandBean)

        fun showCarSeries(carSeries: ArrayList<CarSeriesBean>)

        /**
         * The brands that have a car sold in the current city.
         */
        fun showUserLoanCarBrand(carmallCarBrandBean: CarmallCarBrandBean)
    }

    interface Presenter : BasePresenter<View> {
        fun setCarBrand(map: ArrayMap<String, String>)

        /**
         * The series of UserInfoManager's brandId.
         */
        fun setCarSeries()

        fun setUserLoanCarBrand()
    }
}
