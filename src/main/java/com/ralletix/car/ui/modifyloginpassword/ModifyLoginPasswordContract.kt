package com.ralletix.car.ui.modifyloginpassword

import android.support.v4.util.ArrayMap
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * Holds the paired view and presenter interfaces.
 */
open class ModifyLoginPasswordContract {


    interface View : BaseView {

        fun getDis()

        fun getModifyPwd()

    }


    /**
     * Typed to this contract's own View interface.
     */
    interface Presenter : BasePresenter<View> {

        fun setModifyPwd(map: ArrayMap<String, Any>)

        fun setPwd(map: ArrayMap<String, Any>)


    }
}
