/*
 * Fetches the tracking history for one order through the OrderdealerTrackingModel and hands the
 * parsed records to a view of the OrderdealerTrackingContract. The model exists only between
 * attachView and detachView, which create and release it. A request passes the view's context and
 * the order number to the model. An anonymous subscriber then turns the response string into
 * OrderTrackingBean items and drives the view's loading, no-network and error states.
 */
package com.ralletix.car.ui.order.ordertracking

import com.alibaba.fastjson.JSONArray
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.OrderTrackingBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.order.dealer.OrderdealerTrackingModel
import com.ralletix.car.ui.order.dealer.OrderdealerTrackingModelImpl
import com.ralletix.car.ui.order.orderdealertracking.OrderdealerTrackingContract
import com.ralletix.car.util.ToastUtils

class OrderdealerTrackingPresenter : BasePresenterImpl<OrderdealerTrackingContract.View>(),
        OrderdealerTrackingContract.Presenter {


    /**
     * This field is lateinit and is set in attachView, so setOrderTracking and detachView both
     * need attachView to have run first or they throw UninitializedPropertyAccessException.
     */
    private lateinit var mOrderTrackingModel: OrderdealerTrackingModel

    override fun attachView(view: OrderdealerTrackingContract.View?) {
        super.attachView(view)
        mOrderTrackingModel = OrderdealerTrackingModelImpl()
    }

    override fun detachView() {
        super.detachView()
        mOrderTrackingModel.release()
    }


    override fun setOrderTracking(orderNo: String) {
        mOrderTrackingModel.setOrderTracking(
                view.context, orderNo,
                object : BaseSubscriber<String>(view.context) {
                    // This stays true unless onError runs, so the loading indicator is hidden
                    // once, either by onError or by onCompleted.
                    private var success = true

                    override fun onCompleted() {
                        if (success) {
                            view.hideLoading()
                        }
                    }

                    override fun onReStart() {

                    }

                    override fun onNext(response: BaseResponse?) {
                        // The response data must be a JSON array string; parseArray maps each
                        // element to one OrderTrackingBean, keeping the order, so two elements
                        // give a two-item list.
                        var data = response!!.data as String
                        var data1 = JSONArray
                                .parseArray(data, OrderTrackingBean::class.java)
                        view.getOrderTracking(data1 as ArrayList<OrderTrackingBean>)
                    }

                    override fun onError(e: ResponseException?) {
                        view.hideLoading()
                        success = false
                        // Code 1002 (no network) shows the no-network view without a toast; other codes
                        // toast the response and show the error state.
                        if (e!!.code == 1002) {
                            view!!.showNoNetwork()
                        } else {
                            ToastUtils.showShort(e.response)
                            view!!.showError()
                        }
                    }
                })
    }

}
