/*
 * Presenter that asks ViolationinquiryModel for the nearest car, a violation list or a car save,
 * and passes the results to IllegalContract.View. attachView creates the model and detachView
 * releases it, so each set method must run between those two calls or model!! throws. Each request
 * gets its own BaseSubscriber. Its onNext reads the response's data field as a JSON string, parses
 * it with fastjson where a result is needed, and calls back into the view. Its onError hides
 * loading, clears the view or shows a toast.
 */
package com.ralletix.car.ui.violationinquiry.illegal

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.UserCar
import com.ralletix.car.bean.ViolationListBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.violationinquiry.model.ViolationinquiryModel
import com.ralletix.car.ui.violationinquiry.model.ViolationinquiryModelImpl
import com.ralletix.car.util.ToastUtils

class IllegalPresenter : BasePresenterImpl<IllegalContract.View>(), IllegalContract.Presenter {
    /**
     * Null until attachView, and replaced on each attach.
     */
    private var model: ViolationinquiryModel? = null

    override fun attachView(view: IllegalContract.View?) {
        super.attachView(view)
        model = ViolationinquiryModelImpl()
    }

    override fun detachView() {
        super.detachView()
        model!!.detachView()
    }

    override fun setNearest() {
        model!!.getNearestCar(view.context, object : BaseSubscriber<String>(view.context) {

            // Cleared by onError, so a later onCompleted on this subscriber does not call
            // hideLoading a second time.
            private var dismissOnComplete: Boolean = true

            override fun onCompleted() {
                if (dismissOnComplete) {
                    view.hideLoading()
                }
            }

            override fun onNext(value: BaseResponse?) {
                // data must be a JSON object string matching UserCar, and a null response throws
                // here.
                val userCar = JSONObject.parseObject(value!!.data as String, UserCar::class.java)
                view.getNearest(userCar)
            }

            override fun onError(e: ResponseException?) {
                view.hideLoading()
                dismissOnComplete = false
            }

            override fun onReStart() {

            }
        })
    }

    override fun setViolation(map: ArrayMap<String, Any>) {
        model!!.queryViolation(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onCompleted() {

            }


            override fun onNext(t: BaseResponse?) {
                // Parses data as a JSON array, one ViolationListBean per element.
                val arrayList = JSONArray.parseArray(t!!.data as String, ViolationListBean::class.java) as ArrayList<ViolationListBean>
                view.getViolation(arrayList)
            }

            override fun onError(e: ResponseException?) {
                // Passing null tells the view there is no list, and the toast shows the error's
                // response text.
                view.getViolation(null)
                ToastUtils.showShort(e?.response)
            }

            override fun onReStart() {

            }
        })
    }

    override fun setUserCarSave(map: ArrayMap<String, Any>) {
        model!!.saveUserCar(view.context, map, object : BaseSubscriber<String>(view.context) {

            override fun onCompleted() {

            }

            override fun onNext(value: BaseResponse?) {
                // The response body is ignored, because success alone tells the view the car was
                // saved.
                view.getUserCarSave()
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort("添加失败，请重新添加")
            }

            override fun onReStart() {

            }
        })
    }
}
