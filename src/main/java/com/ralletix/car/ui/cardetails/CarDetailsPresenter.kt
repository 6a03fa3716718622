/*
 * Presenter for a car detail screen that runs several independent server requests and turns each
 * result into a view call. attachView builds a CarDetailsModel and a ServerApiImpl used as the SMS
 * model, and detachView cancels or releases both before the base class drops the view. Each public
 * method starts one request with its own anonymous BaseSubscriber. Success data arrives as a JSON
 * String, which fastjson parses into a bean where one is needed. Only setCarsDetail manages the
 * loading state. Error handling differs by request: some ignore failures, one passes null to the
 * view, and others show a toast.
 */
package com.ralletix.car.ui.cardetails

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.app.LoadState
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.CardCityBean
import com.ralletix.car.bean.CarsDetailBean
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.model.ServerApiImpl
import com.ralletix.car.model.SmsModel
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.cardetails.model.CarDetailsModel
import com.ralletix.car.ui.cardetails.model.CarDetailsModelImpl
import com.ralletix.car.util.ToastUtils

class CarDetailsPresenter : BasePresenterImpl<CarDetailsContract.View>(), CarDetailsContract.Presenter {
    private lateinit var mCarDetailsModel: CarDetailsModel
    private lateinit var mSmsModel: SmsModel

    override fun attachView(view: CarDetailsContract.View?) {
        super.attachView(view)
        mCarDetailsModel = CarDetailsModelImpl()
        // ServerApiImpl serves as the SMS model for both the timestamp and the SMS code requests.
        mSmsModel = ServerApiImpl()
    }

    override fun detachView() {
        mCarDetailsModel.cancel()
        mSmsModel.release()
        super.detachView()
    }

    /**
     * Failures and completion are ignored, so the view gets no callback if the city request fails.
     */
    override fun setCardCity() {
        mCarDetailsModel.setCardCity(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                view.showCardCity(JSONObject.parseObject(response!!.data as String, CardCityBean::class.java))
            }

            override fun onCompleted() {}

            override fun onError(e: ResponseException?) {}

            override fun onReStart() {}
        })
    }

    override fun setCarsDetail() {
        mCarDetailsModel.setCarsDetail(view.context, object : BaseSubscriber<String>(view.context) {
            // Cleared after the first error so the loading state is hidden only once
            private var noError = true

            override fun onNext(response: BaseResponse?) {
                // Data equal to the literal text "null" is treated as a missing detail and shown
                // as an error instead of being parsed.
                if (response!!.data == "null") {
                    view.showError()
                } else {
                    val carsDetailBean: CarsDetailBean = JSONObject.parseObject(response.data as String, CarsDetailBean::class.java)
                    view.showCarsDetail(carsDetailBean)
                }
            }

            override fun onError(e: ResponseException?) {
                // hideLoading runs at most once per request: the check needs noError still true
                // and the view still attached.
                if (noError && isViewAttached) {
                    view?.hideLoading()
                }
                // Cleared so a later onCompleted skips hideLoading. For example, if onError runs
                // and then onCompleted runs, hideLoading is called once.
                noError = false

                // Code 1002 shows the empty state without a toast, and every other code shows the
                // server message and the error state.
                if (e!!.code == 1002) {
                    view?.showEmpty()
                } else {
                    ToastUtils.showShort(e.response)
                    view?.showError()
                }
            }

            override fun onCompleted() {
                if (noError && isViewAttached) {
                    view?.hideLoading()
                }
            }

            override fun onReStart() {
            }
        })
    }

    override fun setSaveFavorite(map: ArrayMap<String, Any>) {
        mCarDetailsModel.setSaveFavorite(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                view.onFavoriteSaved()
            }

            override fun onCompleted() {}

            // The view is told only about a successful save. Failures give no feedback.
            override fun onError(e: ResponseException?) {}

            override fun onReStart() {}
        })
    }

    override fun setSimilarities(map: ArrayMap<String, String>) {
        mCarDetailsModel.setSimilarities(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                view.showChooseCar(JSONObject.parseObject(response!!.data as String, ChooseCarBean::class.java))
            }

            override fun onError(e: ResponseException?) {
                // A null bean is how the view learns that loading similar cars failed.
                view.showChooseCar(null)
            }

            override fun onCompleted() {}

            override fun onReStart() {}
        })
    }

    override fun setApplySubscribe(map: ArrayMap<String, Any>) {
        // This subscriber does not override onCompleted, so BaseSubscriber's behaviour applies.
        mCarDetailsModel.setApplySubscribe(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                view.onApplySuccess()
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showLong(e?.response)
            }

            override fun onReStart() {
            }
        })
    }

    override fun setTimeStamp() {
        // Unlike the other requests, it uses safe calls, so a missing view passes a null context
        // instead of throwing here.
        mSmsModel.fetchTimestamp(view?.context, object : BaseSubscriber<String>(view?.context) {
            override fun onNext(baseResponse: BaseResponse) {
                // The data String is parsed with toLong, so non-numeric text throws
                // NumberFormatException. The value is kept in the shared LoadState.lastLoadTime,
                // not in this presenter.
                LoadState.lastLoadTime = (baseResponse.data as String).toLong()
                view?.showTimeStamp(LoadState.lastLoadTime)
            }

            override fun onCompleted() {}

            override fun onError(e: ResponseException) {
                view?.showSmsError()
                ToastUtils.showShort(e.response)
            }

            override fun onReStart() {}
        })
    }

    /**
     * Both maps are passed to the SMS model unchanged. A success response is ignored, and only
     * failures reach the view, as showSmsError plus a toast.
     */
    override fun setSmsSendCode(map1: ArrayMap<String, String>, map2: ArrayMap<String, Any>) {
        mSmsModel.sendSmsCode(view?.context, map1, map2, object : BaseSubscriber<String>(view?.context) {
            override fun onCompleted() {}

            override fun onError(e: ResponseException) {
                view?.showSmsError()
                ToastUtils.showShort(e.response)
            }

            override fun onNext(baseResponse: BaseResponse) {}

            override fun onReStart() {}
        })
    }
}
