/*
 * Turns each call from the platform order details screen into an OrderModel request and parses the
 * response into the matching view callback. Results reach the view as beans, flags or a payId.
 * Errors are shown as toasts, together with a failure flag, an empty payId or a load-failed state.
 * The model is created in attachView and cancelled in detachView, so every request needs an
 * attached view.
 */
package com.ralletix.car.ui.order.detailstreaty

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.AccountstreatyBrankBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.OrderDetailstreatyBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.order.dealer.OrderModel
import com.ralletix.car.ui.order.dealer.OrderModelImpl
import com.ralletix.car.util.ToastUtils

/**
 * Presenter for the platform order details screen, over the order model that the user order
 * screen uses; the model lives between attach and detach.
 */
class DetailstreatyPresenter : BasePresenterImpl<DetailstreatyContract.View>(), DetailstreatyContract.Presenter {

    /**
     * lateinit: any call before attachView throws.
     */
    private lateinit var mOrderModel: OrderModel

    override fun attachView(view: DetailstreatyContract.View?) {
        super.attachView(view)
        // A new model on each attach, so requests from an earlier attachment are not mixed with
        // new ones.
        mOrderModel = OrderModelImpl()
    }

    override fun detachView() {
        super.detachView()
        // Cancelling drops every request this model registered, so no callback reaches the
        // detached view.
        mOrderModel.cancel()
    }

    override fun getOrderDetail(orderNo: String) {
        mOrderModel.setOrder(view.context, orderNo, object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                // The data is a JSON string parsed into the bean before loading is hidden.
                view.getOrder(JSONObject.parseObject(body!!.data as String, OrderDetailstreatyBean::class.java))
                view?.hideLoading()
            }

            override fun onError(e: ResponseException?) {
                view?.hideLoading()
                // 1002: no network
                if (e?.code == 1002) {
                    view?.showNoNetwork()
                } else {
                    ToastUtils.showShort(e?.response)
                    view?.showLoadFailed()
                }
            }

            override fun onReStart() {}
        })
    }

    override fun getAccounts(map: ArrayMap<String, String?>) {
        // The action flag is always 1 here. The error path only toasts and gives the view no
        // callback.
        mOrderModel.setOrderAccounts(view.context, params(map), object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                view.getUserAccounts(JSONObject.parseObject(body!!.data as String, AccountstreatyBrankBean::class.java), 1)
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showLong(e?.response)
            }

            override fun onReStart() {}
        })
    }

    override fun confirmCarReceived(orderNo: String) {
        mOrderModel.setOrderFinished(view.context, orderNo, object : BaseSubscriber<String>(view.context) {
            // Loading is hidden both on completion and on error, whichever way the request ends.
            override fun onCompleted() {
                view.hideLoading()
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
                view.hideLoading()
            }

            override fun onNext(body: BaseResponse?) {
                view.getOrderFinished()
            }

            override fun onReStart() {}
        })
    }

    override fun pay(map: ArrayMap<String, String?>) {
        mOrderModel.setDepositPre(view.context, params(map), object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                // org.json's optString returns "" when payId is missing. A success without a payId
                // therefore looks to the view the same as the error path.
                view.getDepositPre(org.json.JSONObject(body!!.data as String).optString("payId"))
            }

            override fun onError(e: ResponseException?) {
                // An empty payId tells the view that no code was sent.
                view.getDepositPre("")
                ToastUtils.showLong(e?.response)
            }

            override fun onReStart() {}
        })
    }

    override fun verifyCode(map: ArrayMap<String, String?>) {
        mOrderModel.setPayDeposit(view.context, params(map), object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                // 1 means the code was accepted and 0 means it failed, matching the contract's
                // result flags.
                view.getPayDeposit(1)
            }

            override fun onError(e: ResponseException?) {
                view.getPayDeposit(0)
                ToastUtils.showLong(e?.response)
            }

            override fun onReStart() {}
        })
    }

    /**
     * The screen's values without the empty ones, as the requests carry them.
     */
    private fun params(map: ArrayMap<String, String?>): ArrayMap<String, Any> {
        val out = ArrayMap<String, Any>()
        // Drops entries whose value is null. For example, {"orderNo": "A1", "code": null} becomes
        // {"orderNo": "A1"}.
        map.forEach { (key, value) -> if (value != null) out[key] = value }
        return out
    }
}
