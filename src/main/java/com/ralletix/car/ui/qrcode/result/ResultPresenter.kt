/*
 * Loads licence plates and checks for an order for the result screen through one QrCodeModel that
 * lives from attachView to detachView. Each BaseSubscriber parses the String reply or maps error
 * codes to view callbacks.
 */
package com.ralletix.car.ui.qrcode.result

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.bean.LicenceplateBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.qrcode.model.QrCodeModel
import com.ralletix.car.ui.qrcode.model.QrCodeModelImpl
import com.ralletix.car.util.ToastUtils

class ResultPresenter : BasePresenterImpl<ResultContract.View>(), ResultContract.Presenter {

    private var qrCodeModel: QrCodeModel? = null

    override fun attachView(view: ResultContract.View?) {
        super.attachView(view)
        qrCodeModel = QrCodeModelImpl()
    }

    override fun detachView() {
        // Because of the !!, calling detachView before attachView throws: the model stays null
        // until attach.
        qrCodeModel!!.cancel8()
        super.detachView()
    }

    override fun setLicenceplate(map: ArrayMap<String, String>) {
        qrCodeModel!!.setLicenceplate(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {}
            override fun onNext(response: BaseResponse?) {
                val data = response!!.data as String
                // The reply is a JSON array that fastjson maps to a LicenceplateBean list.
                val arrayList = JSON.parseArray(data, LicenceplateBean::class.java)
                view.showLicenceplates(arrayList)
            }

            override fun onError(e: ResponseException?) {
                // Code 1002 means there are no plates and shows no toast; any other code shows the
                // message and reports an error.
                if (e!!.code == 1002) {
                    view!!.onNoLicenceplate()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.onLicenceplateError()
                }
            }

        })
    }

    override fun setOrderCheck() {
        qrCodeModel!!.setOrderCheck(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onCompleted() {}
            override fun onReStart() {}
            override fun onNext(response: BaseResponse?) {
                val data = response!!.data as String
                // An order counts as found only when the text is non-empty and not "null"; both ""
                // and "null" give (false, "").
                if (data.isNotEmpty() && data != "null") {
                    view.showOrderCheck(true, response.data as String)
                } else {
                    view.showOrderCheck(false, "")
                }
            }

            override fun onError(e: ResponseException?) {
                // Only a toast is shown; the view gets no callback on failure.
                ToastUtils.showShort(e?.response)
            }
        })
    }
}
