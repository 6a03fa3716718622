/*
 * Asks the order model for an upload token and hands the token string to the view. The model is
 * created in attachView and cancelled in detachView, so a detached view gets no callback.
 */
package com.ralletix.car.ui.order.enlargepicture

import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.order.dealer.OrderModel
import com.ralletix.car.ui.order.dealer.OrderModelImpl
import com.ralletix.car.util.ToastUtils

class EnlargepicturePresenter : BasePresenterImpl<EnlargepictureContract.View>(), EnlargepictureContract.Presenter {

    private lateinit var mOrderModel: OrderModel

    override fun attachView(view: EnlargepictureContract.View?) {
        super.attachView(view)
        mOrderModel = OrderModelImpl()
    }

    override fun detachView() {
        super.detachView()
        mOrderModel.cancel()
    }

    override fun getFileToken(map: MutableMap<String, String>) {
        // The map is passed through unchanged. It must already hold the signing values, including
        // the timestamp that the view fetches first.
        mOrderModel.setFileToken(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                // The token arrives as the response data.
                view.getFileToken(body!!.data as String)
            }

            // On failure only a toast appears. getFileToken is never called, so the view waits
            // without a token.
            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
            }

            override fun onReStart() {}
        })
    }
}
