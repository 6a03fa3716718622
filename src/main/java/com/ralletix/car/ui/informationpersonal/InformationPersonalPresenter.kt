/*
 * Connects the personal-information view to a user-info model and an SMS model, which are created
 * in attachView and released in detachView, so every request must happen between those two calls.
 * Each request passes the model a BaseSubscriber whose callbacks report back to the view. A
 * returned file token goes to view.getFileToken. A fetched timestamp is stored in
 * LoadState.lastLoadTime before view.getTimeStamp is called. Fetching user info is handled by
 * InformationPersonalTokenSubscriber, while saving user info only shows a toast on error.
 */
package com.ralletix.car.ui.informationpersonal

import android.support.v4.util.ArrayMap
import com.ralletix.car.app.LoadState
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.model.SmsModel
import com.ralletix.car.model.SmsModelImpl
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl
import com.ralletix.car.util.ToastUtils

class InformationPersonalPresenter :BasePresenterImpl<InformationPersonalContract.View>(),InformationPersonalContract.Presenter {

    /**
     * Both models are lateinit and only assigned in attachView, so calling a request or detachView
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var mInformationPersonalModel: InformationPersonalModel
    private lateinit var mSmsModel: SmsModel

    override fun attachView(view: InformationPersonalContract.View?) {
        super.attachView(view)
        this.mSmsModel = SmsModelImpl()
        this.mInformationPersonalModel= InformationPersonalModelImpl()
    }
    override fun detachView() {
        // Cancels the subscriptions the model registered under itself before super.detachView
        // drops the view.
        mInformationPersonalModel.cancel()
        mSmsModel.release()
        super.detachView()
    }


    override fun putUserInfo(map: ArrayMap<String, Any>) {
        mInformationPersonalModel.putUserInfo(view.context,map,object : BaseSubscriber<String>(view.context) {
            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
            }

            override fun onCompleted() {

            }

            override fun onNext(baseResponse: BaseResponse?) {

            }

            override fun onReStart() {

            }
        })
    }

    override fun setFileToken(map: ArrayMap<String, String>) {
        mInformationPersonalModel.setFileToken(view.context,map,object : BaseSubscriber<String>(view.context) {
            override fun onNext(baseResponse: BaseResponse?) {
                // The response and its data are force-unwrapped and cast, so a null response or
                // non-String data throws here.
                view.getFileToken(baseResponse!!.data as String)
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
            }

            override fun onCompleted() {

            }

            override fun onReStart() {

            }
        })
    }

    override fun setTimeStamp() {
        mSmsModel.fetchTimestamp(view?.context,object : BaseSubscriber<String>(view?.context) {
            override fun onNext(baseResponse: BaseResponse) {
                // The data is parsed as a Long, so non-numeric text throws NumberFormatException
                // before the view is notified.
                LoadState.lastLoadTime = (baseResponse.data as String).toLong()
                view?.getTimeStamp()
            }
            override fun onError(e :ResponseException) {
                ToastUtils.showShort(e.response)
            }

            override fun onCompleted() {

            }

            override fun onReStart() {

            }
        })
    }

    override fun setInformationPersonal() {
        // Skips the request entirely when no view or context is attached.
        view?.context?.let {
            mInformationPersonalModel.setUserInfo(it, InformationPersonalTokenSubscriber(it,it,this))
        }
    }
}
