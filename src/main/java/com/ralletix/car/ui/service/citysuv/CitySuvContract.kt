/*
 * Declares the module screen's view, which receives a parsed ModuleBean, and its presenter, which
 * starts the fetch.
 */
package com.ralletix.car.ui.service.citysuv

import com.ralletix.car.bean.ModuleBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

open class CitySuvContract{

    interface View: BaseView{
        fun getModule(  moduleBean: ModuleBean)
    }
    interface Presenter: BasePresenter<View> {
        fun setModule()

    }
}
