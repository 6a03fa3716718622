/*
 * Declares the settings presenter actions setInformationPersonal and setLogOut, and the view
 * callbacks getInformationPersonal and getLogOut that SettingActivity implements.
 */
package com.ralletix.car.ui.setting

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * 设置
 */
class SettingContract {
    interface Presenter : BasePresenter<View> {
        fun setInformationPersonal()

        /**
         * 退出登录
         */
        fun setLogOut()
    }

    interface View : BaseView {
        fun getInformationPersonal()

        /**
         * 退出登录返回
         */
        fun getLogOut()
    }
}
