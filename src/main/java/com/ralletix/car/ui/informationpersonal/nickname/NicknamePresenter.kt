/*
 * Sends the nickname change through the personal-information model's putUserInfo and reports back
 * to the view: success calls the view's getUserInfo, and an error shows the response message as a
 * toast. The model exists only once attachView has run.
 */
package com.ralletix.car.ui.informationpersonal.nickname

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl
import com.ralletix.car.util.ToastUtils

class NicknamePresenter : BasePresenterImpl<NicknameContract.View>(), NicknameContract.Presenter {
    /**
     * Null until attachView; setUserInfo and detachView force-unwrap it, so both need attachView
     * to have run first.
     */
    private var mInformationPersonalModel: InformationPersonalModel? = null
    override fun attachView(view: NicknameContract.View?) {
        super.attachView(view)
        mInformationPersonalModel = InformationPersonalModelImpl()
    }

    override fun detachView() {
        mInformationPersonalModel!!.cancel4()
        super.detachView()

    }

    override fun setUserInfo(map: ArrayMap<String, Any>) {
        mInformationPersonalModel!!.putUserInfo(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onCompleted() {
            }

            override fun onNext(response: BaseResponse?) {
                // Only onNext reaches the view; onCompleted and onReStart do nothing.
                getView().getUserInfo()
            }

            override fun onReStart() {
            }

            override fun onError(e: ResponseException?) = ToastUtils.showShort(e?.response)

        })
    }


}
