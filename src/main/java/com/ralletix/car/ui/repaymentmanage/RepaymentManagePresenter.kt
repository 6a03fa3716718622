/*
 * Presenter for the repayment screen: each set* call sends a request through one of two models and
 * turns the reply into view callbacks. attachView creates both models and detachView cancels their
 * work, so every request method needs attachView to have run first, because each reaches its model
 * with !!. The four account and deposit calls report 1 or data on success, and 0, null or an empty
 * string with a toast on error. setBills instead drives the view's content, no-network and
 * load-failed states.
 */
package com.ralletix.car.ui.repaymentmanage

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.BillsBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModel
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModelImpl
import com.ralletix.car.ui.repaymentmanage.details.RepaymentDetailsActivity
import com.ralletix.car.util.ToastUtils

class RepaymentManagePresenter : BasePresenterImpl<RepaymentManageContract.View>(), RepaymentManageContract.Presenter {

    private var repaymentModel: RepaymentModel? = null
    private var orderModel: com.ralletix.car.ui.order.dealer.OrderModel? = null

    override fun attachView(view: RepaymentManageContract.View?) {
        super.attachView(view)
        repaymentModel = RepaymentModelImpl()
        orderModel = com.ralletix.car.ui.order.dealer.OrderModelImpl()
    }

    override fun detachView() {
        // Both models must exist here, since detaching without a prior attachView throws on !!.
        // Pending requests are cancelled while the view is still attached.
        repaymentModel!!.cancel()
        orderModel!!.cancel()
        super.detachView()
    }

    override fun setBills() {
        repaymentModel!!.setBills(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {

            }

            // Starts true and is cleared by onError, so onCompleted calls showContent only after a
            // run without an error.
            private var shouldShowContent = true

            override fun onNext(response: BaseResponse?) {
                // each status code selects the bill state shown by the view
                when (response!!.code) {
                    // A 200 reply carries JSON that is parsed into a BillsBean for state 0.
                    200 -> view.getBills(JSONObject.parseObject(response.data as String, BillsBean::class.java), 0)
                    // Codes 4304, 4310 and 4314 pass the raw data string to the BillsBean
                    // constructor and store it through saveBills; for example, a 4310 reply gives
                    // state 3. Any code not listed here sends nothing to the view.
                    4304 -> {
                        view.getBills(BillsBean(response.data as String), 2)
                        RepaymentDetailsActivity.saveBills(response.data.toString())
                    }
                    4303 -> {
                        // 4303 reports state 1 with no bill and saves nothing.
                        view.getBills(null, 1)
                    }
                    4310 -> {
                        view.getBills(BillsBean(response.data as String), 3)
                        RepaymentDetailsActivity.saveBills(response.data.toString())
                    }
                    4314 -> {
                        view.getBills(BillsBean(response.data as String), 4)
                        RepaymentDetailsActivity.saveBills(response.data.toString())
                    }
                }
            }

            override fun onError(e1: ResponseException?) {
                view.showContent()
                shouldShowContent = false
                // Code 1002 gets the no-network screen without a toast; any other code shows the
                // response text and the load-failed screen.
                if (e1!!.code == 1002) {
                    view!!.showNoNetwork()
                } else {
                    ToastUtils.showShort(e1.response)
                    view!!.showLoadFailed()
                }

            }

            override fun onCompleted() {
                if (shouldShowContent) {
                    view.showContent()
                }
            }
        })
    }

    override fun setUserAccounts() {
        orderModel!!.setUserAccounts(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {

            }

            // The data string is parsed as a JSON array of AccountsBrankBean, and flag 1 marks
            // success, while onError sends null with 0.
            override fun onNext(response: BaseResponse?) {
                view.getUserAccounts(
                    JSON.parseArray(response!!.data as String, AccountsBrankBean::class.java),
                    1
                )
            }

            override fun onError(e1: ResponseException?) {
                view.getUserAccounts(null, 0)
                ToastUtils.showLong(e1?.response)
            }
        })
    }

    override fun setDepositPre(map: ArrayMap<String, Any>) {
        // The request goes through orderModel.setUserSignChange and its result is reported through
        // getPayDeposit: 1 on a next event, 0 on error.
        orderModel!!.setUserSignChange(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                view.getPayDeposit(1)
            }

            override fun onReStart() {
            }

            override fun onError(e1: ResponseException?) {
                view.getPayDeposit(0)
                ToastUtils.showLong(e1?.response)
            }
        })
    }

    override fun setPayDeposit(map: ArrayMap<String, Any>) {
        repaymentModel!!.setPayDeposit(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {

            }

            override fun onNext(response: BaseResponse?) {
                // org.json.JSONObject throws on data that is not a JSON object. optString yields
                // an empty string when payId is absent, which is the same value onError passes, so
                // the view sees a missing payId and a failure alike.
                val jsonObject = org.json.JSONObject(response!!.data as String)
                val payId = jsonObject.optString("payId")
                view.getDepositPre(payId)
            }

            override fun onError(e1: ResponseException?) {
                view.getDepositPre("")
                ToastUtils.showLong(e1?.response)
            }
        })
    }

    override fun setUserSignChange(map: ArrayMap<String, Any>) {
        // The request goes through repaymentModel.setPayUserAccounts2 and is reported through
        // getUserSignChange with 1 on a next event or 0 on error.
        repaymentModel!!.setPayUserAccounts2(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {

            }

            override fun onNext(response: BaseResponse?) {
                view.getUserSignChange(1)
            }

            override fun onError(e1: ResponseException?) {
                view.getUserSignChange(0)
                ToastUtils.showLong(e1?.response)
            }
        })
    }
}
