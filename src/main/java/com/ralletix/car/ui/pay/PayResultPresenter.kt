package com.ralletix.car.ui.pay

import com.ralletix.car.mvp.BasePresenterImpl

/**
 * 支付结果
 */
class PayResultPresenter : BasePresenterImpl<PayResultContract.View>(),
    PayResultContract.Presenter {
}
