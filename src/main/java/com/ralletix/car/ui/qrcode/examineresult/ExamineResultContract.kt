package com.ralletix.car.ui.qrcode.examineresult

import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

/**
 * Contract of the examine result page, binding its view and presenter.
 */

class ExamineResultContract {

    /**
     * This page needs nothing beyond the BaseView and BasePresenter members.
     */
    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
