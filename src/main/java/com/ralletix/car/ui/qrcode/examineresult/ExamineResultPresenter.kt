package com.ralletix.car.ui.qrcode.examineresult

import com.ralletix.car.mvp.BasePresenterImpl

/**
 * 审核结果Presenter
 */
class ExamineResultPresenter : BasePresenterImpl<ExamineResultContract.View>(), ExamineResultContract.Presenter {

}
