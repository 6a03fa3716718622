/*
 * Handles the user-info response. When the data is the literal string "null", it clears the saved
 * token in shared preferences and in UserInfoManager. It then asks the presenter's view to load
 * personal information again. Other responses and all errors are ignored.
 */
package com.ralletix.car.ui.informationpersonal

import android.content.Context
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.util.SpUtils

class InformationPersonalTokenSubscriber(val context: Context, mContext: Context, private val presenter: InformationPersonalPresenter) :
    BaseSubscriber<String> (mContext){

    // A "null" user info response means the stored token is no longer valid
    override fun onNext(baseResponse: BaseResponse) {
        if("null".equals(baseResponse.data)){
            SpUtils.put(presenter.view.context,"token","")
            UserInfoManager.getInstance().token=""
            presenter.view.getInformationPersonal()
        }

    }

    override fun onCompleted() {
    }

    override fun onError(e: ResponseException) {
    }

    override fun onReStart() {
    }
}
