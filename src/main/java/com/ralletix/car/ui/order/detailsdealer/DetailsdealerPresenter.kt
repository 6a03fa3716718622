/*
 * Presents the dealer-side order details screen. Its request flow is the same as DetailsPresenter,
 * but it goes through OrderdealerModel and parses order data into OrderDetailsdealerBean. The
 * model lives from attachView to detachView, and every request reads view.context when it is
 * issued. Each response comes back through a BaseSubscriber, whose onNext parses the JSON string
 * in data and whose onError reports a failure value or state to the view.
 */
package com.ralletix.car.ui.order.detailsdealer

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.OrderDetailsdealerBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.order.dealer.OrderdealerModel
import com.ralletix.car.ui.order.dealer.OrderdealerModelImpl
import com.ralletix.car.util.ToastUtils

/**
 * The only state is the model; each request builds its own subscriber, which holds no data between
 * calls.
 */
class DetailsdealerPresenter : BasePresenterImpl<DetailsdealerContract.View>(), DetailsdealerContract.Presenter {

    /**
     * Assigned on each attach; until then every request method fails on the uninitialized lateinit
     * field.
     */
    private lateinit var mOrderModel: OrderdealerModel

    override fun attachView(view: DetailsdealerContract.View?) {
        super.attachView(view)
        // A new instance per attach pairs with the cancel in detachView, so a reattached presenter
        // does not reuse the cancelled model.
        mOrderModel = OrderdealerModelImpl()
    }

    /**
     * cancel reads the lateinit model, so detaching a never-attached presenter throws.
     */
    override fun detachView() {
        super.detachView()
        mOrderModel.cancel()
    }

    /**
     * Loading ends in one of three view states: content, no network, or load failed.
     */
    override fun setOrder(orderNo: String) {

        mOrderModel.setOrder(view.context, orderNo,
                object : BaseSubscriber<String>(view.context) {
                    override fun onNext(body: BaseResponse?) {
                        // Parses data as a JSON object into OrderDetailsdealerBean and requires a
                        // non-null body. hideLoading and showContent run only after getOrder
                        // returns.
                        view.getOrder(
                                JSONObject.parseObject(body!!.data as String, OrderDetailsdealerBean::class.java))
                        view?.hideLoading()
                        view?.showContent()
                    }

                    override fun onError(e: ResponseException?) {
                        // Hidden before branching, so no network and ordinary failure both
                        // clear the loading state.
                        view?.hideLoading()
                        // 1002: no network
                        if (e?.code == 1002) {
                            // This branch skips the toast; only the other error path shows the
                            // response text.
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
     * getOrderFinished fires from onNext. hideLoading runs from onCompleted on success and from
     * onError on failure.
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
     * getUserAccounts receives the parsed AccountsBrankBean list with flag 1, or null with flag 0
     * when the request fails.
     */
    override fun setUserAccounts() {
        mOrderModel.setUserAccounts(view.context, object :
                BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                // data must be a JSON array string for parseArray.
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
     * Reports the result as a flag alone: getPayDeposit(1) on success and getPayDeposit(0) on
     * error, with a long toast of the response text.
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
     * Reads payId from the JSON object in data with optString, and reports an empty id to
     * getDepositPre when the request fails.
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
     * Uses the same 1/0 convention, reported through getUserSignChange; on failure the flag is
     * reported before the toast.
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
