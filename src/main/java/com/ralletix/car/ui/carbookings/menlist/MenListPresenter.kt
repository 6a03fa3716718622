/*
 * Presenter for a list screen that asks for nearby items by longitude and latitude and hands the
 * parsed result to its view. It builds its model in attachView and cancels it in detachView, so a
 * request can only be made while a view is attached. A successful response has its String data
 * parsed with fastjson into a ListByLngLatBean. A failure with code 1002 shows the empty state,
 * and any other failure shows a toast and the error state.
 */
package com.ralletix.car.ui.carbookings.menlist

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.ListByLngLatBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.carbookings.model.CarbookingsModel
import com.ralletix.car.ui.carbookings.model.CarbookingsModelImpl
import com.ralletix.car.util.ToastUtils

class MenListPresenter : BasePresenterImpl<MenListContract.View>(), MenListContract.Presenter {
    private lateinit var mCarbookingsModel: CarbookingsModel

    override fun attachView(view: MenListContract.View?) {
        super.attachView(view)
        // The lateinit model exists only after attachView, so calling setListByLngLat first throws
        // UninitializedPropertyAccessException.
        mCarbookingsModel = CarbookingsModelImpl()
    }

    override fun detachView() {
        // Cancels pending model work before the base class releases the view that the callbacks
        // use.
        mCarbookingsModel.cancel()
        super.detachView()
    }

    override fun setListByLngLat(map: ArrayMap<String, Any>) {
        mCarbookingsModel.setListByLngLat(view.context, map, object : BaseSubscriber<String>(view.context) {
            // Cleared when a non-empty error is shown, so onCompleted leaves the view as it is
            private var noError: Boolean = true

            override fun onNext(response: BaseResponse?) {
                view.getListByLngLat(JSONObject.parseObject(response!!.data as String, ListByLngLatBean::class.java))
            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()

                // Code 1002 is treated as an empty result rather than a failure, so no toast is
                // shown.
                if (e!!.code == 1002) {
                    view!!.showEmpty()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                    noError = false
                }
            }

            override fun onCompleted() {
                super.onCompleted()
                // After code 1002, noError stays true and hideLoading runs again here.
                if (noError) {
                    view.hideLoading()
                }
            }

            override fun onReStart() {
            }
        })

    }
}
