/*
 * Loads the order list for an attached view. attachView creates the model. setOrderList asks the
 * model for the list and passes a subscriber that parses the JSON string into beans for the view.
 * detachView cancels the model's pending requests. setOrderList and detachView need attachView to
 * have run first, or the !! on orderModel throws.
 */
package com.ralletix.car.ui.order

import com.alibaba.fastjson.JSONArray
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.OrderListBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.order.dealer.OrderModel
import com.ralletix.car.ui.order.dealer.OrderModelImpl
import com.ralletix.car.util.ToastUtils

class OrderPresenter : BasePresenterImpl<OrderContract.View>(), OrderContract.Presenter {
    private var orderModel: OrderModel? = null

    override fun attachView(view: OrderContract.View?) {
        super.attachView(view)
        orderModel = OrderModelImpl()
    }

    override fun detachView() {
        super.detachView()
        // Stops the requests this model registered, so their callbacks no longer reach the
        // detached view.
        orderModel!!.cancel()
    }

    override fun setOrderList() {
        orderModel!!.setOrderList(view.context, object : BaseSubscriber<String>(view.context) {
            // Cleared by onError, which already hides the loading itself
            private var hideOnComplete = true

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                hideOnComplete = false
                // Error code 1002 (no network) shows the no-network view instead of the toast and
                // error view.
                if (e!!.code == 1002) {
                    view!!.showNoNetwork()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                }
            }

            override fun onReStart() {}

            override fun onNext(response: BaseResponse?) {
                // The data field must be a JSON array string; other data makes the cast or parse
                // throw here.
                view.getOrderList(JSONArray.parseArray(response!!.data as String, OrderListBean::class.java) as ArrayList<OrderListBean>)
            }

            override fun onCompleted() {
                if (hideOnComplete) {
                    view.hideLoading()
                }
            }
        })
    }


}
