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
     * What ModifyLoginPasswordActivity implements: stopCountDown dismisses the loading dialog,
     * getView leaves for the main screen once the password is saved.
     */
    interface View2 : BaseView {

        fun stopCountDown()

        fun getView()

    }


    /**
     * Typed to View2, the interface the activity implements.
     */
    interface Presenter : BasePresenter<View2> {

        fun setModifyPwd(map: ArrayMap<String, Any>)

        fun setPwd(map: ArrayMap<String, Any>)


    }
}
