/*
 * Drives a single order's details screen. Each request method passes an order number or a
 * parameter map to an OrderModel along with a BaseSubscriber, and that subscriber's callbacks turn
 * the response into calls on the attached view. attachView creates the model and detachView
 * cancels it, so requests must run between the two. Each request reads view.context when it is
 * made. Successful responses carry their payload as a JSON string in data, which fastjson or
 * org.json parses before it reaches the view.
 */
package com.ralletix.car.ui.order.details

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.OrderDetailsBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.order.dealer.OrderModel
import com.ralletix.car.ui.order.dealer.OrderModelImpl
import com.ralletix.car.util.ToastUtils

/**
 * Keeps no screen state of its own: results go straight to the view through contract callbacks,
 * and every onReStart is left empty.
 */
class DetailsPresenter : BasePresenterImpl<DetailsContract.View>(), DetailsContract.Presenter {

    /**
     * Set only in attachView, so calling any request method before the first attach throws on the
     * unset lateinit field.
     */
    private lateinit var mOrderModel: OrderModel

    override fun attachView(view: DetailsContract.View?) {
        super.attachView(view)
        // Replaced on every attach, so after detachView cancels the old model, a later attach
        // works with a new instance.
        mOrderModel = OrderModelImpl()
    }

    /**
     * Detaching without a prior attach also throws, because cancel reads the uninitialized model.
     */
    override fun detachView() {
        super.detachView()
        mOrderModel.cancel()
    }

    /**
     * Nothing on screen changes until the response arrives, and then the view gets either content
     * or one of two error states.
     */
    override fun setOrder(orderNo: String) {

        mOrderModel.setOrder(view.context, orderNo,
                object : BaseSubscriber<String>(view.context) {
                    override fun onNext(body: BaseResponse?) {
                        // Needs a non-null body whose data is a JSON object string that maps onto
                        // OrderDetailsBean; the content is shown only after getOrder has received
                        // it.
                        view.getOrder(
                                JSONObject.parseObject(body!!.data as String, OrderDetailsBean::class.java))
                        view?.hideLoading()
                        view?.showContent()
                    }

                    // An error with code 1002 switches only to the no-network state, with no
                    // toast. Any other error toasts the response text and shows the load-failed
                    // state.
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

    /**
     * On success the view hears getOrderFinished from onNext. Loading is hidden by onCompleted on
     * success and by onError on failure.
     */
    override fun setOrderFinished(orderNo: String) {
        mOrderModel.setOrderFinished(view.context, orderNo,
                object : BaseSubscriber<String>(view.context) {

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

    /**
     * The second argument of getUserAccounts is a status flag: 1 with the parsed list, or 0 with
     * null on error. The view should check the flag before it uses the list.
     */
    override fun setUserAccounts() {
        mOrderModel.setUserAccounts(view.context, object :
                BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                // data must be a JSON array string, and each element becomes an AccountsBrankBean.
                view.getUserAccounts(JSON.parseArray(body!!.data as String, AccountsBrankBean::class.java), 1)
            }

            override fun onError(e: ResponseException?) {
                view.getUserAccounts(null, 0)
                ToastUtils.showLong(e?.response)
            }

            override fun onReStart() {}
        })
    }

    /**
     * Only the outcome is reported, as getPayDeposit(1) or getPayDeposit(0); the response body is
     * never read.
     */
    override fun setDepositPre(map: ArrayMap<String, Any>) {
        mOrderModel.setUserSignChange(view.context, map,
                object : BaseSubscriber<String>(view.context) {
                    override fun onNext(body: BaseResponse?) {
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
     * getDepositPre is called in both outcomes: on success with the payId field of the JSON object
     * in data, and on error with an empty id.
     */
    override fun setPayDeposit(map: ArrayMap<String, Any>) {
        mOrderModel.setDepositPre(view.context, map,
                object : BaseSubscriber<String>(view.context) {
                    override fun onNext(body: BaseResponse?) {
                        val payIdjson = org.json.JSONObject(body!!.data as String)
                        view.getDepositPre(payIdjson.optString("payId"))
                    }

                    override fun onError(e: ResponseException?) {
                        view.getDepositPre("")
                        ToastUtils.showLong(e?.response)
                    }

                    override fun onReStart() {}
                })
    }

    /**
     * Follows the same 1/0 flag convention as setDepositPre, reported through getUserSignChange.
     */
    override fun setUserSignChange(map: ArrayMap<String, Any>) {
        mOrderModel.setPayDeposit(view.context, map,
                object : BaseSubscriber<String>(view.context) {
                    override fun onNext(body: BaseResponse?) {
                        view.getUserSignChange(1)
                    }

                    override fun onError(e: ResponseException?) {
                        view.getUserSignChange(0)
                        ToastUtils.showLong(e?.response)
                    }

                    override fun onReStart() {}
                })
    }


}
