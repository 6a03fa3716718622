/*
 * Presenter for the settings screen: attachView creates a settings model and a
 * personal-information model, each set* method sends one request through one of them, and
 * detachView releases both. attachView must run first, because both models stay null until then
 * and are dereferenced with !!.
 */
package com.ralletix.car.ui.setting

import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl
import com.ralletix.car.ui.setting.model.SettingApiImpl
import com.ralletix.car.ui.setting.model.SettingModel
import com.ralletix.car.util.SpUtils

class SettingPresenter : BasePresenterImpl<SettingContract.View>(), SettingContract.Presenter {
    private var mSettingModel: SettingModel? = null
    private var mInformationPersonalModel: InformationPersonalModel? = null

    /**
     * super.attachView runs first so getView() is bound before either model can be used.
     */
    override fun attachView(view: SettingContract.View?) {
        super.attachView(view)
        mSettingModel = SettingApiImpl()
        mInformationPersonalModel = InformationPersonalModelImpl()
    }

    /**
     * Releases both models before the base class drops the view.
     */
    override fun detachView() {
        mInformationPersonalModel!!.release()
        mSettingModel!!.release()
        super.detachView()
    }

    /**
     * Sends the request through mSettingModel.setLogOut and calls the view's
     * getInformationPersonal on each reply; errors produce no view callback.
     */
    override fun setInformationPersonal() {
        mSettingModel!!.setLogOut(view.context, object : BaseSubscriber<String>(getView().context) {
            override fun onNext(baseResponse: BaseResponse?) {
                getView().getInformationPersonal()
            }

            override fun onCompleted() {}

            override fun onError(e: ResponseException?) {}

            override fun onReStart() {}
        })
    }



    override fun setLogOut() {
        mInformationPersonalModel!!.setUserInfo(view!!.context, object : BaseSubscriber<String>(getView()!!.context) {
            // Only a reply whose data equals the string "null" clears the token, both under the
            // "token" key in SpUtils and in UserInfoManager, and then calls getLogOut; other
            // replies and errors leave the view untouched.
            override fun onNext(baseResponse: BaseResponse) {
                // The server answers "null" once the session has been ended
                if ("null" == baseResponse.data) {
                    SpUtils.put(getView().context, "token", "")
                    UserInfoManager.getInstance().token = ""
                    getView().getLogOut()
                }
            }

            override fun onCompleted() {}

            override fun onError(e: ResponseException) {}

            override fun onReStart() {}
        })
    }
}
