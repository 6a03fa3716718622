/*
 * Defines the two sides of the register and forget-password screen: the presenter starts each
 * request and the view receives its answer. setTimeStamp comes first, and its answer reaches
 * onTimeStampLoaded with the load time, so setSmsSendCode can then ask for the code. A successful
 * setRegister ends in onRegisterSuccess, and setForgetPwd ends in onForgetPwdResult with a token.
 * The user info and preview requests answer through showUserInfo and showPreview.
 */
package com.ralletix.car.ui.login.register

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.PreviewBean
import com.ralletix.car.bean.UserInfoBean
import com.ralletix.car.mvp.BaseView
import com.ralletix.car.mvp.BasePresenter

/**
 * 注册、忘记密码：RegisterFragment 与 RegisterPresenter 之间的约定。
 */
open class RegisterContract {

    interface View : BaseView {

        /**
         * Step2: 时间戳已取到，请求验证码
         */
        fun onTimeStampLoaded(lastLoadTime: Long)

        /**
         * 关闭加载对话框（hideLoading, from BaseView, also stops the code countdown）
         */
        fun addContentView()

        /**
         * 注册成功
         */
        fun onRegisterSuccess()

        /**
         * 重置密码成功，返回token
         */
        fun onForgetPwdResult(token: String)

        /**
         * 用户信息
         */
        fun showUserInfo(userInfoBean: UserInfoBean)

        /**
         * 用户预览
         */
        fun showPreview(previewBean: PreviewBean)
    }

    interface Presenter : BasePresenter<View> {

        /**
         * Step1: 获取时间戳
         */
        fun setTimeStamp()

        /**
         * 获取验证码
         */
        fun setSmsSendCode(map1: ArrayMap<String, String>, map2: ArrayMap<String, Any>)

        /**
         * 注册
         */
        fun setRegister(map: ArrayMap<String, Any>)

        /**
         * 忘记密码
         */
        fun setForgetPwd(map: ArrayMap<String, Any>)

        /**
         * 获取用户信息
         */
        fun setInformationPersonal()

        /**
         * 获取用户预览
         */
        fun setPreview()
    }
}
