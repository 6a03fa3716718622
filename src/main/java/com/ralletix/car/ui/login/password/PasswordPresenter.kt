/*
 * Presenter for the password-login screen that turns view actions into three network calls and
 * routes their replies back to the view. attachView builds the login, personal-information and
 * preview models; detachView releases all three, so attachView must come first or the !!
 * dereferences throw. Each call gets an anonymous subscriber that reads the response data as a
 * String, parsing it into a bean where needed, and whose onError shows the error text as a short
 * toast.
 */
package com.ralletix.car.ui.login.password

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.PreviewBean
import com.ralletix.car.bean.UserInfoBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl
import com.ralletix.car.ui.login.api.PasswordModel
import com.ralletix.car.ui.login.api.PasswordModelImpl
import com.ralletix.car.ui.mycentre.model.MycentreModel
import com.ralletix.car.ui.mycentre.model.MycentreModelImpl
import com.ralletix.car.util.ToastUtils

class PasswordPresenter : BasePresenterImpl<LoginContract.LoginView>(), LoginContract.Presenter {
    /**
     * Set in attachView and released in detachView; null before the first attach.
     */
    private var passwordModel: PasswordModel? = null
    private var mycentreModel: MycentreModel? = null
    private var informationPersonalModel: InformationPersonalModel? = null

    override fun attachView(view: LoginContract.LoginView?) {
        super.attachView(view)
        passwordModel = PasswordModelImpl()
        informationPersonalModel = InformationPersonalModelImpl()
        mycentreModel = MycentreModelImpl()
    }

    /**
     * The login reply's data goes to showLoginResult as a raw String, unparsed; a null response in
     * onNext throws at the !! before reaching the view.
     */
    override fun setLoginByPwd(map: ArrayMap<String, Any>) {
        passwordModel!!.setLoginByPwd(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onError(e: ResponseException?) {
                view.hideLoading()
                ToastUtils.showShort(e?.response)
            }

            override fun onNext(response: BaseResponse?) {
                view.showLoginResult(response!!.data as String)
            }

            override fun onCompleted() {

            }

            override fun onReStart() {

            }
        })
    }

    override fun setInformationPersonal() {
        informationPersonalModel!!.setUserInfo(view!!.context, object : BaseSubscriber<String>(view!!.context) {
            override fun onCompleted() {

            }

            override fun onNext(baseResponse: BaseResponse) {
                // Compares against the literal text "null", not a null reference: when the data is
                // that text, the view gets null. Any other data is parsed as a UserInfoBean.
                if (baseResponse.data != "null") {
                    val data = JSONObject.parseObject(baseResponse.data as String, UserInfoBean::class.java)
                    view!!.showUserInfo(data)
                } else {
                    view!!.showUserInfo(null)
                }
            }

            override fun onError(e: ResponseException) {
                view.hideLoading()
                ToastUtils.showShort(e.response)
            }

            override fun onReStart() {

            }
        })
    }

    override fun setPreview() {
        mycentreModel!!.setPreview(view!!.context, object : BaseSubscriber<String>(view!!.context) {
            override fun onNext(baseResponse: BaseResponse) {
                // Loading is hidden before parsing, so it is already closed even if the parse on
                // the next line throws.
                view.hideLoading()
                view!!.showPreview(JSONObject.parseObject(baseResponse.data as String, PreviewBean::class.java))

            }

            override fun onError(e: ResponseException) {
                ToastUtils.showShort(e.response)
                view.hideLoading()
            }

            override fun onCompleted() {

            }

            override fun onReStart() {

            }
        })
    }

    override fun detachView() {
        // Each model's release runs before the base detach; a presenter that was never attached
        // has null models and throws here.
        passwordModel!!.release()
        informationPersonalModel!!.release()
        mycentreModel!!.release()
        super.detachView()
    }
}
