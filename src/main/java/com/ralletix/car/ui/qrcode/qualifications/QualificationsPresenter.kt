/*
 * Drives the qualifications screen: each presenter method sends one request through QrCodeModel or
 * MainModel, and a BaseSubscriber turns the reply into a view call or a toast. Both models are
 * created in attachView and cancelled in detachView, so requests belong between those two calls.
 * String reply data is parsed into an OrderBean, checked against null markers, or stored in
 * UserInfoManager.
 */
package com.ralletix.car.ui.qrcode.qualifications

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.OrderBean
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.main.model.MainModel
import com.ralletix.car.ui.main.model.MainModelImpl
import com.ralletix.car.ui.qrcode.model.QrCodeModel
import com.ralletix.car.ui.qrcode.model.QrCodeModelImpl
import com.ralletix.car.util.ToastUtils

class QualificationsPresenter : BasePresenterImpl<QualificationsContract.View>(), QualificationsContract.Presenter {

    private lateinit var qrCodeModel: QrCodeModel
    private lateinit var mainModel: MainModel

    override fun attachView(view: QualificationsContract.View?) {
        super.attachView(view)
        // Models are rebuilt on every attach, so a reattached view gets fresh instances.
        qrCodeModel = QrCodeModelImpl()
        mainModel = MainModelImpl()
    }

    override fun detachView() {
        // Pending requests of both models are cancelled before the base class drops the view;
        // because the fields are lateinit, calling this before attachView throws.
        qrCodeModel.cancel8()
        mainModel.cancel()
        super.detachView()
    }

    override fun setLoanAudit(map: ArrayMap<String, Any>) {
        // Sends the map through qrCodeModel.setTongXunLu; only success reaches the view, while a
        // failure just shows the error text.
        qrCodeModel.setTongXunLu(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onCompleted() {}
            override fun onReStart() {}
            override fun onNext(response: BaseResponse?) {
                view?.onLoanAuditSuccess()
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
            }
        })
    }

    override fun setLoanExamine(map: ArrayMap<String, Any>) {
        qrCodeModel.setLoanAudit(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onCompleted() {}
            override fun onReStart() {}
            override fun onNext(response: BaseResponse?) {
                view?.onLoanExamineSuccess()
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
                // -1 marks a failure of this request, apart from the 0 and 1 that setTongXunLu
                // reports.
                view?.showFailState(-1)
            }
        })
    }

    override fun setTongXunLu(map: ArrayMap<String, Any>) {
        qrCodeModel.setBuyCarInfo(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onCompleted() {
            }

            override fun onReStart() {
            }

            override fun onNext(response: BaseResponse?) {
                // The !! and the cast assume a non-null String body, which fastjson maps onto
                // OrderBean.
                val data = response!!.data as String
                val we = JSONObject.parseObject(data, OrderBean::class.java)
                view.showOrder(we)
            }

            override fun onError(e: ResponseException) {
                // Error code 4059 maps to fail state 1 and every other code to 0, so code 500
                // gives 0; the toast shows in both cases.
                if (e.code == 4059) {
                    view.showFailState(1)
                } else {
                    view.showFailState(0)
                }
                ToastUtils.showShort(e.response)
            }
        })
    }

    //是否实名认证
    override fun setRealName() {
        qrCodeModel.setLoanLookresult(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onCompleted() {}
            override fun onReStart() {}
            override fun onNext(baseResponse: BaseResponse) {
                val data = baseResponse.data as String
                // Both the text "null" and "(null)" mean no real-name record (state 0); any other
                // text gives state 1.
                if (data == "null" || baseResponse.data as String == "(null)") {
                    view.showRealNameState(0)
                } else {
                    view.showRealNameState(1)
                }
            }

            override fun onError(e: ResponseException?) {
                view?.onRealNameError()
            }
        })
    }

    // 获取实名信息并保存
    override fun setLoanLookresult() {
        mainModel.getUserRealName(view.context, object : BaseSubscriber<String>(view.context) {
            // Failures are ignored here, so the view gets no callback and UserInfoManager keeps
            // its old values.
            override fun onError(e: ResponseException?) {}

            override fun onReStart() {}

            override fun onNext(response: BaseResponse?) {
                // The name and flag are stored before onRealNameSaved, so the view can read them
                // from UserInfoManager.
                UserInfoManager.getInstance().setUserReallyName(response!!.data as String)
                UserInfoManager.getInstance().setUserReally(true)
                view.onRealNameSaved()
            }
        })
    }
}
