/*
 * Fetches the supplement URLs through QrCodeModel and hands them to the view. attachView creates
 * the model and detachView cancels it with cancel8, so setJumpH5Url works only between those two
 * calls. On success, the response data string is parsed with fastjson into a SupplementUrlBean.
 * Errors become the no-network state for code 1002 and the load-failed state for any other code.
 */
package com.ralletix.car.ui.h5.supplement

import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.SupplementUrlBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.qrcode.model.QrCodeModel
import com.ralletix.car.ui.qrcode.model.QrCodeModelImpl
import com.ralletix.car.util.ToastUtils

class SupplementPresenter : BasePresenterImpl<SupplementContract.View>(),SupplementContract.Presenter{

    private var mQrCodeModel: QrCodeModel? = null

    override fun attachView(view: SupplementContract.View?) {
        super.attachView(view)
        mQrCodeModel = QrCodeModelImpl()
    }

    override fun detachView() {
        // Throws if detachView runs before attachView, because the model is still null then.
        mQrCodeModel!!.cancel8()
        super.detachView()
    }

    override fun setJumpH5Url(url: String) {
        mQrCodeModel!!.setJumpH5Url(view.context,url, object : BaseSubscriber<String>(view.context) {

            // Stops onCompleted from calling showContent after an error, which would replace the
            // failure view.
            private var isSuccess = true

            override fun onError(e: ResponseException?) {
                view.showContent()
                isSuccess = false
                when(e!!.code){
                    1002 -> view!!.showNoNetwork()
                    else -> {
                        ToastUtils.showShort(e.response)
                        view!!.showLoadFailed()
                    }
                }
            }

            override fun onReStart() {

            }

            override fun onNext(response: BaseResponse?) {
                // The data field must be a JSON string; the cast throws for any other type.
                val bean = JSONObject.parseObject(response!!.data as String, SupplementUrlBean::class.java)
                view.getJumpH5Url(bean)
            }

            override fun onCompleted() {
                if (isSuccess)view.showContent()
            }
        })
    }
}
