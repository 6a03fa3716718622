/*
 * Connects the car brand selection view to a model that sends three GET requests. Each request
 * gets its own anonymous subscriber, which parses the response's data string with fastjson and
 * hands the resulting beans to the view. attachView must run before any request method, because it
 * is what creates the model. detachView cancels the model's pending requests before the view is
 * released. In every request, error code 1002 shows the empty state, and any other error shows a
 * toast and the error state.
 */
package com.ralletix.car.ui.selectcarbrand

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.CarSeriesBean
import com.ralletix.car.bean.CarmallCarBrandBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.selectcarbrand.model.SelectCarBrandModel
import com.ralletix.car.ui.selectcarbrand.model.SelectCarBrandModelImpl
import com.ralletix.car.util.ToastUtils

class SelectCarBrandPresenter : BasePresenterImpl<SelectCarBrandContract.View>(), SelectCarBrandContract.Presenter {

    /**
     * Set only in attachView and dereferenced with !! everywhere else, so a request made before
     * attachView throws a NullPointerException.
     */
    private var selectCarBrandModel: SelectCarBrandModel? = null

    override fun attachView(view: SelectCarBrandContract.View?) {
        super.attachView(view)
        selectCarBrandModel = SelectCarBrandModelImpl()
    }

    override fun detachView() {
        // Cancels every subscription the model registered while the view is still attached.
        selectCarBrandModel!!.cancel()
        super.detachView()
    }

    override fun setCarBrand(map: ArrayMap<String, String>) {
        selectCarBrandModel!!.setCarBrand(view.context, map, object : BaseSubscriber<String>(view.context) {
            // Cleared only in onError's non-1002 branch, which stops onCompleted from calling
            // hideLoading a second time after the error state is shown.
            private var hideLoadingOnComplete = true

            override fun onNext(response: BaseResponse?) {
                // The data must be a JSON string; any other type throws a ClassCastException here.
                val data = response!!.data as String
                val carmallCarBrandBean = JSONObject.parseObject(data, CarmallCarBrandBean::class.java)
                view.showCarBrand(carmallCarBrandBean)
            }

            override fun onCompleted() {
                if (hideLoadingOnComplete) {
                    view.hideLoading()
                }
            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                // Code 1002 is treated as an empty result rather than a failure, so the user sees
                // no toast.
                if (e!!.code == 1002) {
                    view!!.showEmpty()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                    hideLoadingOnComplete = false
                }
            }

            override fun onReStart() {

            }
        })
    }

    override fun setCarSeries() {
        selectCarBrandModel!!.setCarSeries(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                val data = response!!.data as String
                // parseArray is declared to return a List, so this cast throws if the list it
                // returns is not an ArrayList.
                val carSeries = JSONArray.parseArray(data, CarSeriesBean::class.java) as ArrayList<CarSeriesBean>
                view.showCarSeries(carSeries)
            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                if (e!!.code == 1002) {
                    view!!.showEmpty()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                }
            }

            override fun onReStart() {

            }

            // Left empty, so a successful series load never calls hideLoading from this presenter,
            // unlike the two brand requests.
            override fun onCompleted() {

            }
        })
    }

    /**
     * Same flow as setCarBrand, but there is no query map, because the model builds the whole path
     * from user info.
     */
    override fun setUserLoanCarBrand() {
        selectCarBrandModel!!.setUserLoanCarBrand(view.context, object : BaseSubscriber<String>(view.context) {
            private var hideLoadingOnComplete = true

            override fun onNext(response: BaseResponse?) {
                val data = response!!.data as String
                var carmallCarBrandBean = JSONObject.parseObject(data, CarmallCarBrandBean::class.java)
                view.showUserLoanCarBrand(carmallCarBrandBean)
            }

            override fun onCompleted() {
                if (hideLoadingOnComplete) {
                    view.hideLoading()
                }
            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                if (e!!.code == 1002) {
                    view!!.showEmpty()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                    hideLoadingOnComplete = false
                }
            }

            override fun onReStart() {

            }
        })
    }
}
