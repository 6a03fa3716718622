/*
 * Loads data for the result-message screen through QrCodeModel and passes each outcome to the
 * attached view: a licence-plate list, a loan audit, and a yes/no order check. Each request hands
 * the model an anonymous BaseSubscriber. Its onNext casts response.data to a String and then
 * parses or tests it. Its onError chooses between the no-network view, a failure view with a
 * toast, or a toast alone. attachView must run before any request or detachView, because it
 * creates the model they use.
 */
package com.ralletix.car.ui.qrcode.resultmessage

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.bean.LicenceplateBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.qrcode.model.QrCodeModel
import com.ralletix.car.ui.qrcode.model.QrCodeModelImpl
import com.ralletix.car.util.ToastUtils

class ResultMessagePresenter : BasePresenterImpl<ResultMessageContract.View>(), ResultMessageContract.Presenter {
    /**
     * Created anew on each attachView; touching it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrCodeModel: QrCodeModel

    override fun attachView(view: ResultMessageContract.View?) {
        super.attachView(view)
        qrCodeModel = QrCodeModelImpl()
    }

    override fun detachView() {
        // Calls cancel on the model before the base class detaches the view, since every callback
        // here dereferences view.
        qrCodeModel.cancel()
        super.detachView()
    }

    override fun setLicenceplate(map: ArrayMap<String, String>) {
        qrCodeModel.setLicenceplate(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {
            }

            override fun onNext(response: BaseResponse?) {
                // The response and its data must be non-null and data must be a JSON array string;
                // the !! and the cast throw otherwise.
                val parseArray = JSON.parseArray(response!!.data as String, LicenceplateBean::class.java)
                view.getLicenceplate(parseArray)
            }

            override fun onError(e: ResponseException?) {
                // 1002: no network connection
                if (e!!.code == 1002) {
                    view!!.showNoNetwork()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showLoadFailed()
                }
            }
        })
    }

    override fun setBuyCarInfo() {
        qrCodeModel.setLoanExamine(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {
            }

            override fun onCompleted() {
            }

            override fun onNext(response: BaseResponse?) {
                view.getBuyCarInfo(JSONObject.parseObject(response!!.data as String, LoanAuditBean::class.java))
            }

            override fun onError(e: ResponseException?) {
                if (e!!.code == 1002) {
                    view!!.showNoNetwork()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showLoadFailed()
                    // After a failure the view also gets a null audit, so getBuyCarInfo must
                    // accept null.
                    view.getBuyCarInfo(null)
                }
            }
        })
    }

    override fun setOrderCheck() {
        qrCodeModel.setOrderCheck(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {
            }

            override fun onCompleted() {
            }

            override fun onNext(response: BaseResponse?) {
                // True only for data that is neither empty nor the literal text "null": "" and
                // "null" give false, any other string such as "[]" gives true.
                if (!(response!!.data as String).isEmpty() && response.data as String != "null") {
                    view.getOrderCheck(true)
                } else {
                    view.getOrderCheck(false)
                }
            }

            override fun onError(e: ResponseException?) {
                // Unlike the other requests, a failure here only toasts and leaves the view's
                // state unchanged, even for code 1002.
                ToastUtils.showShort(e?.response)
            }
        })
    }
}
