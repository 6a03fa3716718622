/*
 * Drives the splash ad. attachView creates the model, setAdvertising asks it for ad data and hands
 * the parsed InitBean to the view, and detachView cancels any pending request. setAdvertising and
 * detachView need attachView to run first, because the model stays null until then.
 */
package com.ralletix.car.ui.guide

import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.InitBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.guide.model.GuideModel
import com.ralletix.car.ui.guide.model.GuideModelImpl

class GuidePresenter : BasePresenterImpl<GuideContract.View>(), GuideContract.Presenter {
    private var mGuideModel: GuideModel? = null
    override fun attachView(view: GuideContract.View?) {
        super.attachView(view)
        mGuideModel = GuideModelImpl()
    }

    override fun detachView() {
        mGuideModel!!.cancel()
        super.detachView()
    }

    override fun setAdvertising() {
        mGuideModel!!.setAdvertising(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(baseResponse: BaseResponse?) {
                // A data string of "null" means there is no ad, so the view is not called.
                if (baseResponse!!.data != "null") {
                    // 解析返回json
                    view.getAdvertising(JSONObject.parseObject(baseResponse.data as String, InitBean::class.java))
                }
            }

            override fun onCompleted() {

            }

            // Errors, completion and restarts are all ignored, so a failed request simply shows no
            // ad.
            override fun onError(e: ResponseException?) {

            }

            override fun onReStart() {

            }
        })
    }
}
