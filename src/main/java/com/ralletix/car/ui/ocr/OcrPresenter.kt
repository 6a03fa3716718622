/*
 * Runs verification requests for the view. Attaching creates the model, setVerify sends the map
 * and parses the response, and detaching cancels the model's requests. setVerify and detachView
 * dereference the model with !!, so attachView must run first.
 */
package com.ralletix.car.ui.ocr

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.VerifyBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.ocr.model.OcrModel
import com.ralletix.car.ui.ocr.model.OcrModelImpl

class OcrPresenter : BasePresenterImpl<OcrContract.View>(), OcrContract.Presenter {

    private var mOcrModel: OcrModel? = null

    override fun attachView(view: OcrContract.View?) {
        super.attachView(view)
        mOcrModel = OcrModelImpl()
    }

    override fun detachView() {
        // Stops the model's outstanding requests before the parent detach runs.
        mOcrModel!!.cancel()
        super.detachView()
    }

    override fun setVerify(map: ArrayMap<String, Any>) {
        mOcrModel!!.setVerify(
            view!!.context, map, object : BaseSubscriber<String>(view!!.context) {
                override fun onNext(response: BaseResponse?) {
                    // The data field is cast to String and parsed as JSON with fastjson, so a null
                    // response or non-string data throws here.
                    val bean = JSONObject.parseObject(response!!.data as String, VerifyBean::class.java)
                    view!!.getVerify(bean)
                }

                override fun onError(e: ResponseException?) {
                    // Any failure reaches the view as a null bean, the same value its nullable
                    // parameter accepts.
                    view!!.getVerify(null)
                }

                override fun onCompleted() {

                }

                override fun onReStart() {
                }
            })
    }
}
