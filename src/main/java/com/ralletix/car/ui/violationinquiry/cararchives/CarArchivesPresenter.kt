/*
 * Presenter for the car archives screen that runs car-list, violation and car-delete requests
 * through one ViolationinquiryModel, created in attachView and released in detachView. Each
 * successful reply's data string is parsed with fastjson into a bean list before it reaches the
 * view. On failure, the car-list request switches the view to an empty or error state, the
 * violation query passes null, and the delete request shows a toast.
 */
package com.ralletix.car.ui.violationinquiry.cararchives

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONArray
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.UserCar
import com.ralletix.car.bean.ViolationListBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.violationinquiry.model.ViolationinquiryModel
import com.ralletix.car.ui.violationinquiry.model.ViolationinquiryModelImpl
import com.ralletix.car.util.ToastUtils

class CarArchivesPresenter : BasePresenterImpl<CarArchivesContract.View>(), CarArchivesContract.Presenter {
    private var violationinquiryModel: ViolationinquiryModel? = null
    override fun attachView(view: CarArchivesContract.View?) {
        super.attachView(view)
        violationinquiryModel = ViolationinquiryModelImpl()
    }

    override fun detachView() {
        super.detachView()
        violationinquiryModel!!.release()
    }

    override fun setUserCarList() {

        violationinquiryModel!!.queryUserCarList(view.context, object : BaseSubscriber<String>(getView().context) {
            override fun onError(e: ResponseException?) {
                getView().hideLoading()
                noError = false
                // Error code 1002 switches the view to its empty state; any other code toasts the
                // response text and shows the error state.
                if (e!!.code == 1002) getView()!!.showEmpty()
                else {
                    ToastUtils.showShort(e.response)
                    getView()!!.showError()
                }
            }

            override fun onCompleted() {
                if (noError) {
                    getView().hideLoading()
                }
            }

            // Per-request flag that stays true until onError runs, so onCompleted hides loading
            // only when onError has not already done it.
            private var noError = true
            override fun onNext(response: BaseResponse?) {
                // The data field is cast to a String holding a JSON array, which parseArray maps
                // element by element to UserCar.
                val result: String = response!!.data as String

                val jsonArray = JSONArray.parseArray(result, UserCar::class.java)
                getView().getUserCarList(jsonArray as ArrayList<UserCar>)
            }

            override fun onReStart() {}
        })

    }


    override fun setViolation(map: ArrayMap<String, Any>) {
       violationinquiryModel!!.queryViolation(view.context,map, object : BaseSubscriber<String>(getView().context) {
           override fun onNext(response: BaseResponse?) {
               val result: String = response!!.data as String
               val jsonArray = JSONArray.parseArray(result, ViolationListBean::class.java)
               getView().getViolation(jsonArray as ArrayList<ViolationListBean>)

           }

           override fun onError(e: ResponseException?) {
               // A failed query reaches the view as a null list rather than an empty one.
               getView().getViolation(null)


           }

           override fun onCompleted() {}

           override fun onReStart() {}
       })

    }


    override fun setCarDelete(userCarId: String) {
        violationinquiryModel!!.deleteCar(view.context, userCarId, object :BaseSubscriber<String>(getView().context){
            override fun onError(e: ResponseException?) {
                val msg = e?.response
                // Only a non-empty error message is toasted; a successful delete triggers no view
                // callback, because onNext is empty.
                if(!msg.isNullOrEmpty()){
                    ToastUtils.showShort(msg)
                }
            }

            override fun onCompleted() {}

            override fun onNext(response: BaseResponse?) {

            }

            override fun onReStart() {}

        })
    }




}
