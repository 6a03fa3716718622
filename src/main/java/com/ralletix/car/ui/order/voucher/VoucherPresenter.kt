/*
 * Drives the transfer-voucher upload and submission through an order model and an SMS model, which
 * attachView creates and detachView releases. startUpload puts a server timestamp into
 * LoadState.lastLoadTime. requestToken passes the upload token to the view, and submitVoucher
 * sends the collected vouchers. Each success calls its own view callback. Every failure reports
 * getVoucherImage(0) and toasts the server's message, so the view handles failures of all three
 * steps in one place.
 */
package com.ralletix.car.ui.order.voucher

import android.support.v4.util.ArrayMap
import com.ralletix.car.app.LoadState
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.model.SmsModel
import com.ralletix.car.model.SmsModelImpl
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.order.dealer.OrderModel
import com.ralletix.car.ui.order.dealer.OrderModelImpl
import com.ralletix.car.util.ToastUtils

class VoucherPresenter : BasePresenterImpl<VoucherContract.View>(), VoucherContract.Presenter {

    /**
     * Both models are lateinit and only attachView creates them, so no request method may run
     * before the view is attached.
     */
    private lateinit var mOrderModel: OrderModel
    private lateinit var mSmsModel: SmsModel

    override fun attachView(view: VoucherContract.View?) {
        super.attachView(view)
        mOrderModel = OrderModelImpl()
        mSmsModel = SmsModelImpl()
    }

    override fun detachView() {
        super.detachView()
        // The pending requests of both models are dropped here, after the base class has detached
        // the view.
        mOrderModel.cancel()
        mSmsModel.release()
    }

    override fun startUpload() {
        mSmsModel.fetchTimestamp(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                // Stored before the view is told: the token request is signed with it.
                LoadState.lastLoadTime = (body!!.data as String).toLong()
                view.getTimeStamp()
            }

            override fun onError(e: ResponseException?) {
                view.getVoucherImage(0)
                ToastUtils.showShort(e?.response)
            }

            override fun onReStart() {}
        })
    }

    override fun requestToken(map: ArrayMap<String, Any>) {
        // The response data is handed to getFileToken as a plain String, with no parsing.
        mOrderModel.setFileToken(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                view.getFileToken(body!!.data as String)
            }

            override fun onError(e: ResponseException?) {
                view.getVoucherImage(0)
                ToastUtils.showShort(e?.response)
            }

            override fun onReStart() {}
        })
    }

    /**
     * Null values are dropped before sending, because setOfflinePay takes non-null values. For
     * example, {"orderNo" to "A1", "remark" to null} goes out as {"orderNo" to "A1"}.
     */
    override fun submitVoucher(map: ArrayMap<String, Any?>) {
        val params = ArrayMap<String, Any>()
        map.forEach { (key, value) -> if (value != null) params[key] = value }
        mOrderModel.setOfflinePay(view.context, params, object : BaseSubscriber<String>(view.context) {
            override fun onNext(body: BaseResponse?) {
                view.getVoucherImage(1)
            }

            override fun onError(e: ResponseException?) {
                view.getVoucherImage(0)
                ToastUtils.showShort(e?.response)
            }

            override fun onReStart() {}
        })
    }
}
