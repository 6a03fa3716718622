/*
 * Connects the view to the module request: attachView creates the model, setModule hands it a
 * subscriber that parses the response into a ModuleBean for the view, and detachView cancels
 * pending requests. attachView must run before setModule or detachView, since both dereference the
 * model with !!.
 */
package com.ralletix.car.ui.service.citysuv

import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.ModuleBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.service.citysuv.model.CitySuvModel
import com.ralletix.car.ui.service.citysuv.model.CitySuvModelImpl
import com.ralletix.car.util.ToastUtils

class CitySuvPresenter : BasePresenterImpl<CitySuvContract.View>(), CitySuvContract.Presenter {
    private var mCitySuvModel: CitySuvModel? = null

    override fun attachView(view: CitySuvContract.View) {
        super.attachView(view)
        mCitySuvModel = CitySuvModelImpl()
    }

    override fun detachView() {
        // Cancels the model's subscriptions before the base class drops the view reference.
        mCitySuvModel!!.cancel()
        super.detachView()
    }

    override fun setModule() {
        mCitySuvModel!!.setModule(
            view!!.context,
            object : BaseSubscriber<String>(view!!.context) {
                // Set false only on errors other than 1002, so onCompleted skips hiding the
                // loading indicator that onError has already hidden.
                private var success = true

                override fun onReStart() {}

                override fun onNext(baseResponse: BaseResponse) {
                    view!!.getModule(
                        JSONObject.parseObject(
                            baseResponse.data as String,
                            ModuleBean::class.java
                        )
                    )
                }

                override fun onError(e: ResponseException) {
                    if (isViewAttached) {
                        view!!.hideLoading()
                    }
                    // Code 1002 shows the empty state without a toast and leaves success true.
                    if (e.code == 1002) {
                        view!!.showEmpty()
                    } else {
                        ToastUtils.showShort(e.response)
                        if (isViewAttached) {
                            view!!.showError()
                        }
                        success = false
                    }
                }

                override fun onCompleted() {
                    if (success) {
                        if (isViewAttached) {
                            view!!.hideLoading()
                        }
                    }
                }
            }
        )

    }

}
