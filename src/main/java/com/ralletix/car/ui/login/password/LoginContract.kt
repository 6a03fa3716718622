package com.ralletix.car.ui.login.password

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.PreviewBean
import com.ralletix.car.bean.UserInfoBean
import com.ralletix.car.mvp.BaseView
import com.ralletix.car.mvp.BasePresenter

/**
 * 密码登录：PasswordFragment 与 PasswordPresenter 之间的约定。
 * Each presenter request answers through the view call of the next step.
 */
open class LoginContract {

    interface LoginView : BaseView {

        /**
         * 登录成功，返回token
         */
        fun showLoginResult(token: String)

        /**
         * 用户信息，服务端返回 "null" 时为空
         */
        fun showUserInfo(userInfoBean: UserInfoBean?)

        /**
         * 用户预览
         */
        fun showPreview(previewBean: PreviewBean)
    }

    interface Presenter : BasePresenter<LoginView> {

        /**
         * 密码登录
         */
        fun setLoginByPwd(map: ArrayMap<String, Any>)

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
