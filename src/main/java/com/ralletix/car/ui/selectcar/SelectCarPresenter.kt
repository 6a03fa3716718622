/*
 * Presenter for the car selection screen: it creates a SelectCarModel and a MainModel on attach
 * and releases both on detach. setSearch sends the filter map to the model, shows a ChooseCarBean
 * or a SimilarityBean depending on the response code, and handles the loading, empty and error
 * states. setChooseCarHeadAdvertising loads a header advert. Both request methods use !! on the
 * model, so attachView must have run first.
 */
package com.ralletix.car.ui.selectcar

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.AdvertisingBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.ChooseCarBean
import com.ralletix.car.bean.SimilarityBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.main.model.MainModel
import com.ralletix.car.ui.main.model.MainModelImpl
import com.ralletix.car.ui.selectcar.model.SelectCarModel
import com.ralletix.car.ui.selectcar.model.SelectCarModelImpl
import com.ralletix.car.util.ToastUtils

class SelectCarPresenter : BasePresenterImpl<SelectCarContract.View>(), SelectCarContract.Presenter {
    private var mSelectCarModel: SelectCarModel? = null
    private var mainModel: MainModel? = null

    override fun attachView(view: SelectCarContract.View?) {
        super.attachView(view)
        mSelectCarModel = SelectCarModelImpl()
        mainModel = MainModelImpl()
    }

    override fun detachView() {
        mSelectCarModel!!.detachView()
        mainModel!!.detachView()
        super.detachView()
    }

    override fun setSearch(map: ArrayMap<String, Any>) {
        mSelectCarModel!!.setSearch(view.context, map, object : BaseSubscriber<String>(view.context) {

            // Code 200 parses the data as a ChooseCarBean, and code 5001 parses it as a
            // SimilarityBean. Any other code is ignored, so nothing new is shown.
            override fun onNext(baseResponse: BaseResponse) {
                if (baseResponse.code == 200) {
                    val data = baseResponse.data as String
                    val chooseCarBean = JSONObject.parseObject(data, ChooseCarBean::class.java)
                    view.showChooseCar(chooseCarBean)
                } else if (baseResponse.code == 5001) {
                    val data = baseResponse.data as String
                    val chooseCarBean = JSONObject.parseObject(data, SimilarityBean::class.java)
                    view.showSimilarity(chooseCarBean)
                }
            }

            // The loading view is hidden first on every error. Code 1002 then shows the empty
            // state, while any other code shows a toast and the error state.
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

            // Cleared after a failed request so completion does not hide the loading view again
            private var hideLoadingOnComplete = true

            // Loading is hidden here unless onError has cleared the flag. A new subscriber is
            // built on each setSearch call, so the flag starts true for every request.
            override fun onCompleted() {
                if (hideLoadingOnComplete) {
                    view.hideLoading()
                }
            }

            override fun onReStart() {
            }

        })
    }

    override fun setChooseCarHeadAdvertising() {
        mSelectCarModel!!.setChooseCarHeadAdvertising(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                // Only a data string other than the literal "null" is parsed into an
                // AdvertisingBean. Otherwise, and on any error, the view is left unchanged.
                if (response!!.data != "null") {
                    val data = response.data as String
                    val advertisingBean = JSONObject.parseObject(data, AdvertisingBean::class.java)
                    view.showAdvertising(advertisingBean)
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: ResponseException?) {
            }

            override fun onReStart() {
            }
        })
    }
}
