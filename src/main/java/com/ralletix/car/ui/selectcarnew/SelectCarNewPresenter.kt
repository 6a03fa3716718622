/*
 * Drives the new car-selection screen by running a car search and fetching a header advertisement
 * through SelectCarModel. Each response's JSON string is parsed into a bean and handed to the
 * view. Both models are created in attachView and released in detachView, so the request methods
 * must run only between those two calls, or the `!!` dereferences throw. Results arrive through
 * BaseSubscriber callbacks: onNext picks the view method by response code, and onError sends code
 * 1002 to the login screen.
 */
package com.ralletix.car.ui.selectcarnew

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

class SelectCarNewPresenter : BasePresenterImpl<SelectCarNewContract.View>(), SelectCarNewContract.Presenter {

    private var mainModel: MainModel? = null

    private var mSelectCarModel: SelectCarModel? = null

    /**
     * Fresh model instances are built on every attach, so attaching again after a detach does not
     * reuse released models.
     */
    override fun attachView(view: SelectCarNewContract.View?) {
        super.attachView(view)
        mSelectCarModel = SelectCarModelImpl()
        mainModel = MainModelImpl()
    }

    override fun detachView() {
        mSelectCarModel!!.release()
        mainModel!!.release()
        super.detachView()
    }


    /**
     * The filter map goes to the model unchanged. Any response code other than 200 or 5001 reaches
     * onNext but updates nothing, and loading is then hidden in onCompleted.
     */
    override fun setSearch(map: ArrayMap<String, Any>) {
        // Cleared on error so that the error view is not followed by a hideLoading call
        var loading = true
        mSelectCarModel!!.setSearch(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(baseResponse: BaseResponse) {

                if (baseResponse.code == 200) {
                    view.showChooseCar(JSONObject.parseObject(baseResponse.data as String, ChooseCarBean::class.java))
                } else if (baseResponse.code == 5001) {
                    // No exact match: the server returns similar cars instead
                    view.showSimilarity(JSONObject.parseObject(baseResponse.data as String, SimilarityBean::class.java))
                }
            }

            // hideLoading runs here only while loading is still true, that is, unless the
            // non-login error branch cleared it.
            override fun onCompleted() {
                if (loading) {
                    view.hideLoading()
                }

            }

            override fun onReStart() {

            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                // Code 1002 opens login instead of the error view and leaves loading set.
                if (e!!.code == 1002) {
                    view!!.showLogin()
                } else {
                    ToastUtils.showShort(e.response)
                    view!!.showError()
                    loading = false
                }
            }
        })
    }

    override fun setChooseCarHeadAdvertising() {
        mSelectCarModel!!.setChooseCarHeadAdvertising(view.context, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {

                // A body of the literal text "null" means there is no advertisement, so
                // showAdvertising is not called.
                if (response!!.data != "null") {
                    view.showAdvertising(JSONObject.parseObject(response.data as String, AdvertisingBean::class.java))
                }
            }

            override fun onCompleted() {

            }

            override fun onReStart() {

            }

            // Failures are ignored, so a failed advertisement request makes no view call at all.
            override fun onError(e: ResponseException?) {

            }
        })
    }
}
