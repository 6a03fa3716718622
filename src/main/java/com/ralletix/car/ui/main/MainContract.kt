package com.ralletix.car.ui.main

import com.ralletix.car.bean.PrerequisiteBean
import com.ralletix.car.bean.ServiceHallBean
import com.ralletix.car.bean.UserInfoBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * The main screen's view and presenter: start-up data for the four tabs.
 */
open class MainContract {
    interface View : BaseView {
        /** 选车筛选条件，null 表示服务端没有数据 */
        fun getPrerequisite(prerequisiteBean: PrerequisiteBean?)

        fun getServiceHall(serviceHallBean: ServiceHallBean)

        /** null 表示登录已失效 */
        fun getInformationPersonal(userInfoBean: UserInfoBean?)

        fun setServicePhone(phone: String, time: String)
    }

    interface Presenter : BasePresenter<View> {
        fun loadPrerequisite()
        fun loadServiceHall()
        fun loadServicePhone()
        /** 今日应还款标志 */
        fun loadMetadata()
        /** 启动配置：选车头部广告、个人中心广告、首页弹窗 */
        fun loadConfig()
        fun loadInformationPersonal()
        /** 个人中心概览，更新 Me 标签角标 */
        fun loadPreview()
    }
}
