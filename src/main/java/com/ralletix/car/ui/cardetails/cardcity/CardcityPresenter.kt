/*
 * Drives the license-plate city screen: each request method asks the model for a string payload
 * and, on success, parses it with fastjson into beans that are handed to the view. The model is
 * created in attachView and cancelled in detachView, so requests may only be made between those
 * two calls. The list request also reports empty and error states. It hides the view's loading
 * indicator in onError or, if no error occurred, in onCompleted.
 */
package com.ralletix.car.ui.cardetails.cardcity

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.CardCityBean
import com.ralletix.car.bean.CardCityListBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.cardetails.model.CardcityModel
import com.ralletix.car.ui.cardetails.model.CardcityModelImpl
import com.ralletix.car.util.ToastUtils

class CardcityPresenter : BasePresenterImpl<CardcityContract.View>(), CardcityContract.Presenter {

    /**
     * Set only in attachView; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mcardcityModel: CardcityModel

    override fun attachView(view: CardcityContract.View?) {
        super.attachView(view)
        mcardcityModel = CardcityModelImpl()
    }

    override fun detachView() {
        super.detachView()
        // Cancels every request the model registered under itself, so no callback reaches the view
        // after detach.
        mcardcityModel.cancel()
    }

    /**
     * 获取车牌城市
     */
    override fun setCardCity() {
        mcardcityModel.setCardCity( view.context, object :
            BaseSubscriber<String>(view.context) {
            override fun onCompleted() {

            }

            override fun onNext(response: BaseResponse?) {
                // The payload is cast to String and parsed as a single CardCityBean object.
                view.showCardCity (JSONObject.parseObject(response!!.data as String, CardCityBean::class.java))
            }

            override fun onError(e: ResponseException?) {

            }

            override fun onReStart() {

            }

        })
    }

    override fun setCardcityList() {
        mcardcityModel.setCardcity( view.context, object :
            BaseSubscriber<String>(view.context) {
            // Cleared in onError so that onCompleted does not hide loading a second time.
            private var showLoading = true
            override fun onCompleted() {
                if (showLoading) {
                    view.hideLoading()
                }
            }
            override fun onError(e: ResponseException?) {
                view.hideLoading()
                showLoading = false
                // 1002: no data to show
                if (e!!.code == 1002) {
                    this@CardcityPresenter.getView().showEmpty()
                } else {
                    ToastUtils.showShort(e.response)
                    this@CardcityPresenter.getView().showError()
                }
            }
            override fun onNext(response: BaseResponse?) {
                view.showCardcityList (JSONArray.parseArray(response!!.data as String, CardCityListBean::class.java)as ArrayList<CardCityListBean>)
            }
            override fun onReStart() {

            }
        })
    }
}
