/*
 * Loads the shop city list through CarbookingsModel and hands the parsed list to the view, or
 * sends failures to the sign-in or load-failed view. attachView creates the model, so
 * setShopcities and detachView need attachView to have run first. The subscriber's isLoading flag
 * links onError and onCompleted so that hideLoading is not called twice.
 */
package com.ralletix.car.ui.carbookings.mencity

import com.alibaba.fastjson.JSON
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.CommonCitesBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.carbookings.model.CarbookingsModel
import com.ralletix.car.ui.carbookings.model.CarbookingsModelImpl
import com.ralletix.car.util.ToastUtils

class MenCityPresenter : BasePresenterImpl<MenCityContract.View>(), MenCityContract.Presenter {

    private lateinit var mCarbookingsModel: CarbookingsModel

    override fun attachView(view: MenCityContract.View?) {
        super.attachView(view)
        // The lateinit model exists only after this line, so earlier calls to setShopcities or
        // detachView throw.
        mCarbookingsModel = CarbookingsModelImpl()
    }

    override fun detachView() {
        mCarbookingsModel.cancel()
        super.detachView()
    }

    override fun setShopcities() {
        mCarbookingsModel.loadCities(view.context, object : BaseSubscriber<String>(view.context) {
            // Cleared after the first error so the loading view is hidden only once
            private var isLoading = true

            override fun onReStart() {
            }

            override fun onNext(response: BaseResponse?) {
                // Data must be a JSON array string; each element is parsed into a CitesBean.
                view.getShopcities(data = JSON.parseArray(response!!.data as String, CommonCitesBean.CitesBean::class.java))
            }

            override fun onError(e: ResponseException?) {
                if (isLoading && isViewAttached) {
                    view?.hideLoading()
                }
                isLoading = false
                // Code 1002 goes to sign-in with no toast; any other code toasts e.response first.
                when (e!!.code) {
                    1002 -> {
                        view!!.showLogin()
                    }
                    else -> {
                        ToastUtils.showShort(e.response)
                        view!!.showErrorView()
                    }
                }
            }

            override fun onCompleted() {
                super.onCompleted()
                // After onError, isLoading is false, so this call is skipped.
                if (isLoading && isViewAttached) {
                    view?.hideLoading()
                }
            }
        })
    }
}
