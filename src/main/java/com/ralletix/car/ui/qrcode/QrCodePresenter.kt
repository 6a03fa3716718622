/*
 * Loads the offer behind the scanned code and hands it to the scan screen as a LoanAuditBean,
 * parsed from the response string with fastjson. On failure the screen shows the server's message,
 * or a fixed fallback text when the exception carries none.
 */
package com.ralletix.car.ui.qrcode

import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.LoanAuditBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.qrcode.model.QrCodeModel
import com.ralletix.car.ui.qrcode.model.QrCodeModelImpl

/**
 * Loads the offer of the scanned code (UserInfoManager.auditcode) for the scan screen.
 */
class QrCodePresenter : BasePresenterImpl<QrCodeContract.View2>(), QrCodeContract.Presenter {

    /**
     * Nullable, but attachView creates it. The !! uses in detachView and setBuyCarInfo rely on
     * attachView having run first.
     */
    private var qrCodeModel: QrCodeModel? = null

    override fun attachView(view: QrCodeContract.View2?) {
        super.attachView(view)
        qrCodeModel = QrCodeModelImpl()
    }

    override fun detachView() {
        // Requests are cancelled before the base class detaches the view.
        qrCodeModel!!.cancel()
        super.detachView()
    }

    override fun setBuyCarInfo() {
        qrCodeModel!!.setLoanExamine(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onReStart() {}

            override fun onNext(response: BaseResponse?) {
                // The safe call skips the update when no view is set.
                view?.getBuyCarInfo(JSONObject.parseObject(response!!.data as String, LoanAuditBean::class.java))
            }

            // An unknown or expired code shows the server's message in the scan dialog.
            override fun onError(e: ResponseException?) {
                view?.showMessage(e?.response ?: "二维码识别失败")
            }
        })
    }
}
