/*
 * Drives the message center screen. attachView creates the model, and detachView cancels the
 * model's pending requests before detaching. Each request passes the model a subscriber that
 * reports back to the view. setPushMsg parses the response as a JSON array of push messages, or
 * turns an error into an empty or error state. setPushRead ignores success and only toasts a
 * failure.
 */
package com.ralletix.car.ui.messagecenter

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONArray
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.PushMsgBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.messagecenter.model.MessageCenterModel
import com.ralletix.car.ui.messagecenter.model.MessageCenterModelImpl
import com.ralletix.car.util.ToastUtils

class MessageCenterPresenter  : BasePresenterImpl<MessageCenterContract.View>(), MessageCenterContract.Presenter {

    /**
     * Assigned only in attachView, so setPushMsg, setPushRead and detachView all need attachView
     * to have run first; otherwise the lateinit access throws.
     */
    private lateinit var mMessageCenterModel : MessageCenterModel
    override fun attachView(view: MessageCenterContract.View?) {
        super.attachView(view)
        mMessageCenterModel= MessageCenterModelImpl()
    }

    override fun detachView() {
        mMessageCenterModel.cancel()
        super.detachView()
    }

    override fun setPushMsg(map: ArrayMap<String, String>) {
        mMessageCenterModel.setPushMsg(view.context,map,object :BaseSubscriber<String>(view.context){
            override fun onNext(response: BaseResponse?) {
                val currentView = view
                if (currentView != null) {
                    var json=response!!.data
                    // The data field is cast to String and parsed with fastjson into PushMsgBean
                    // items; a payload that is not a String makes the cast throw.
                    var data= JSONArray.parseArray(json as String,PushMsgBean::class.java) as ArrayList<PushMsgBean>
                    currentView.getPushMsg(data)
                }
            }

            // cleared after an error so that completion does not hide the loading state again
            private var shouldHideLoading = true
            override fun onCompleted() {
                if (shouldHideLoading)view.hideLoading()
            }
            override fun onError(e: ResponseException?) {
                view.hideLoading()
                // Error code 1002 leads to the empty state. Any other code leads to the error
                // state, and only 4016 skips the toast.
                if (e!!.code == 1002) {
                    view!!.showEmpty()
                } else {
                    if(e.code!= 4016)ToastUtils.showShort(e.response)
                    view!!.showError()
                    shouldHideLoading = false
                }
            }
            override fun onReStart() {
            }
        })
    }

    override fun setPushRead() {
        mMessageCenterModel.setPushRead(view.context,object :BaseSubscriber<String>(view.context){
            override fun onNext(response: BaseResponse?) {

            }

            override fun onCompleted() {

            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
            }
            override fun onReStart() {
            }
        })
    }

}
