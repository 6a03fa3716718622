/*
 * Drives the buy-car result screen by calling two models and passing their parsed results back to
 * the attached view. attachView creates a NowbookingsModel and a QrCodeModel, and detachView
 * releases both. Each request hands a BaseSubscriber that reports results, failures and the
 * loading state to the view. The models are reached with !!, so attachView has to run before any
 * request or before detachView.
 */
package com.ralletix.car.ui.qrcode.buycarresult

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.SuggestTypeBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.model.NowbookingsModel
import com.ralletix.car.model.NowbookingsModelImpl
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.qrcode.model.QrCodeModel
import com.ralletix.car.ui.qrcode.model.QrCodeModelImpl
import com.ralletix.car.util.ToastUtils

class BuyCarResultPresenter : BasePresenterImpl<BuyCarResultContract.View>(), BuyCarResultContract.Presenter {

    private var nowbookingsModel: NowbookingsModel? = null
    private var qrCodeModel: QrCodeModel? = null

    override fun attachView(view: BuyCarResultContract.View) {
        super.attachView(view)
        nowbookingsModel = NowbookingsModelImpl()
        qrCodeModel = QrCodeModelImpl()
    }

    override fun detachView() {
        nowbookingsModel!!.release()
        qrCodeModel!!.release()
        super.detachView()
    }



    override fun setLoanLookresult() {
        qrCodeModel!!.setLoanLookresult(view!!.context, object :
            BaseSubscriber<String>(view!!.context) {
            override fun onCompleted() {

            }

            // On failure the view first gets -1 and has its content shown. Then code 1002 switches
            // to the no-network state, and any other code shows a toast and the failed-load state.
            override fun onError(e: ResponseException?) {
                view.getLoanLookresult(-1)
                view.showContent()
                // Error code for a missing network connection
                if (e!!.code == 1002) {
                    view!!.showNoNetwork()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showLoadFailed()
                }
            }

            override fun onNext(response: BaseResponse?) {
                // The literal texts "null" and "(null)" are skipped, so the view gets no call. A
                // value such as "2" becomes getLoanLookresult(2).
                val loan_lookresult = response!!.data as String

                if (loan_lookresult != "null" && loan_lookresult != "(null)") {
                    view.getLoanLookresult(loan_lookresult.toInt())
                }
            }

            override fun onReStart() {

            }

        })
    }

    override fun setSuggest(map: ArrayMap<String, String>) {
        nowbookingsModel!!.setSuggest(view!!.context, map, object : BaseSubscriber<String>(view!!.context) {
            // Set false by onError, so onCompleted does not call showContent a second time.
            private var success = true

            override fun onNext(baseResponse: BaseResponse) {
                val data = baseResponse.data as String
                // fastjson parses the JSON string into a SuggestTypeBean; on error the view gets
                // null instead.
                val typeBean = JSONObject.parseObject(data, SuggestTypeBean::class.java)
                view!!.getSuggest(typeBean)
            }

            override fun onError(e: ResponseException) {
                view!!.getSuggest(null)
                ToastUtils.showShort(e.response)
                success = false
                view!!.showContent()
            }

            override fun onCompleted() {
                if (success) {
                    view!!.showContent()
                }
            }

            override fun onReStart() {

            }
        })
    }
}
