/*
 * Fetches the pay-bank list through a repayment model, parses the response's JSON string into
 * PayBanksBean objects and hands them to the view's getPayBanks. The model is created in
 * attachView and cancelled in detachView, so setPayBanks needs an attached view.
 */
package com.ralletix.car.ui.repaymentmanage.supportbankcard

import com.alibaba.fastjson.JSONArray
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.PayBanksBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModel
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModelImpl
import com.ralletix.car.util.ToastUtils

/**
 * @Class 银行卡查询
 */
class SupportBankCardPresenter : BasePresenterImpl<SupportBankCardContract.View>(), SupportBankCardContract.Presenter {
    private var mRepaymentModel: RepaymentModel? = null
    override fun attachView(view: SupportBankCardContract.View?) {
        super.attachView(view)
        mRepaymentModel = RepaymentModelImpl()
    }

    override fun detachView() {
        mRepaymentModel!!.cancel()
        super.detachView()
    }

    override fun setPayBanks() {
        mRepaymentModel!!.setPayBanks(view.context, object : BaseSubscriber<String>(view.context) {
            // Starts true and is cleared by onError, so onCompleted hides the loading indicator
            // only when no error has already done so.
            private var showingProgress = true

            override fun onNext(response: BaseResponse?) {

                val payBanks = JSONArray.parseArray(response!!.data as String, PayBanksBean::class.java)
                view.getPayBanks(payBanks as java.util.ArrayList<PayBanksBean>)
            }

            override fun onReStart() {}
            override fun onCompleted() {
                if (showingProgress) view.hideLoading()
            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                showingProgress = false
                // Code 1002 selects the no-network view; any other code shows the error's response
                // text as a toast and then the load-failed view.
                if (e!!.code == 1002) view.showNoNetwork() else {
                    ToastUtils.showShort(e.response)
                    view.showLoadFailed()
                }
            }

        })
    }
}
