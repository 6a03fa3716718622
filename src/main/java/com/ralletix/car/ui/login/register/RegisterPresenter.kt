/*
 * Connects the registration screen to server calls. attachView creates the SMS,
 * register/forgot-password, user-info and preview models. Each presenter method passes the view's
 * context and any request maps to one model, along with a BaseSubscriber whose callbacks report
 * results or errors back to the view. Error callbacks show the ResponseException's response in a
 * toast and hide loading. attachView must run before any other call, since the models only exist
 * after it, and detachView releases them.
 */
package com.ralletix.car.ui.login.register

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.app.LoadState
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.PreviewBean
import com.ralletix.car.bean.UserInfoBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.model.ServerApiImpl
import com.ralletix.car.model.SmsModel
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModel
import com.ralletix.car.ui.informationpersonal.model.InformationPersonalModelImpl
import com.ralletix.car.ui.login.api.RegisterModel
import com.ralletix.car.ui.login.api.RegisterModelImpl
import com.ralletix.car.ui.mycentre.model.MycentreModel
import com.ralletix.car.ui.mycentre.model.MycentreModelImpl
import com.ralletix.car.util.ToastUtils

class RegisterPresenter : BasePresenterImpl<RegisterContract.View>(),
    RegisterContract.Presenter{

    //验证码
    private lateinit var mSmsModel: SmsModel

    //注册，忘记密码
    private var mRegisterModel: RegisterModel? = null

    //个人信息
    private var mInformationPersonalModel: InformationPersonalModel? = null

    //预览
    private var mMycentreModel: MycentreModel? = null

    /**
     * The models are built here rather than at construction, so every attach creates new model
     * instances and replaces the previous ones.
     */
    override fun attachView(view: RegisterContract.View?) {
        super.attachView(view)
        //验证码
        mSmsModel = ServerApiImpl()
        //注册，忘记密码
        mRegisterModel = RegisterModelImpl()
        //个人信息
        mInformationPersonalModel = InformationPersonalModelImpl()
        //预览
        mMycentreModel = MycentreModelImpl()
    }



    //获取验证码
    override fun setSmsSendCode(map1: ArrayMap<String,String>,
                                map2: ArrayMap<String,Any>) {
        // map1 and map2 go to sendSmsCode unchanged. onNext does nothing, so success gives the
        // view no callback from this presenter.
        mSmsModel.sendSmsCode(view!!.context,map1,map2,object : BaseSubscriber<String>(view!!.context){
            override fun onCompleted() {
            }

            override fun onError(e: ResponseException) {
                view!!.hideLoading()
                // A ResponseException with code 1002 is not toasted, but loading is still hidden
                // for it.
                if (e.code != 1002){
                    ToastUtils.showShort(e.response)
                }
            }

            override fun onNext(baseResponse: BaseResponse) {

            }

            override fun onReStart() {
            }
        })
    }

    //忘记密码
    override fun setForgetPwd(map: ArrayMap<String, Any>) {
        mRegisterModel!!.setForgetPwd(view.context,map,object : BaseSubscriber<String >(view!!.context){
            override fun onCompleted() {
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
                view!!.hideLoading()
            }

            override fun onNext(t: BaseResponse?) {
                // The response data is cast to String for the view. If data holds another type,
                // this throws ClassCastException. Loading is not hidden here on success, unlike in
                // setRegister.
                view!!.onForgetPwdResult(t!!.data as String)
            }

            override fun onReStart() {
            }
        })
    }

    //注册
    override fun setRegister(map: ArrayMap<String, Any>) {
        mRegisterModel!!.setRegister(view.context,map,object : BaseSubscriber<String>(view!!.context){
            override fun onCompleted() {
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showShort(e?.response)
                view!!.hideLoading()
            }

            // Only success here triggers onRegisterSuccess. The response payload is ignored.
            override fun onNext(t: BaseResponse?) {
                view!!.hideLoading()
                view!!.onRegisterSuccess()
            }

            override fun onReStart() {
            }
        })
    }

    /**
     * 获取用户信息
     */
    override fun setInformationPersonal() {
        mInformationPersonalModel!!.setUserInfo(view!!.context,object : BaseSubscriber<String>(view!!.context){
            override fun onCompleted() {

            }

            override fun onError(e: ResponseException) {
                view.hideLoading()
                ToastUtils.showShort(e.response)
            }

            override fun onNext(baseResponse: BaseResponse) {
                // The data string is parsed into a UserInfoBean with fastjson. This success path
                // does not hide loading.
                view!!.showUserInfo(JSONObject.parseObject(baseResponse.data as String,UserInfoBean::class.java))
            }

            override fun onReStart() {
            }
        })
    }
    /**
     * 用户预览
     */
    override fun setPreview() {
        mMycentreModel!!.setPreview(view!!.context,object : BaseSubscriber<String>(view!!.context){
            override fun onCompleted() {

            }

            override fun onError(e: ResponseException) {
                ToastUtils.showShort(e.response)
                view.hideLoading()
            }

            override fun onNext(baseResponse: BaseResponse) {
                // Loading is hidden before parsing, so it is cleared even if parseObject or the
                // String cast throws.
                view.hideLoading()
                view!!.showPreview(JSONObject.parseObject(baseResponse.data as String, PreviewBean::class.java))
            }

            override fun onReStart() {
            }
        })
    }

    //获取动态密码时间戳
    override fun setTimeStamp() {
        mSmsModel.fetchTimestamp(view!!.context,object : BaseSubscriber<String>(view!!.context){
            override fun onCompleted() {
            }

            override fun onError(e: ResponseException) {
                view!!.hideLoading()
                ToastUtils.showShort(e.response)
            }

            override fun onNext(baseResponse: BaseResponse) {
                // The data string is converted with toLong, so "12345" becomes 12345L and a
                // non-numeric value throws NumberFormatException. The value is stored in the
                // shared LoadState.lastLoadTime before that same field is passed to the view.
                LoadState.lastLoadTime = (baseResponse.data as String).toLong()
                view!!.onTimeStampLoaded(LoadState.lastLoadTime)
            }

            override fun onReStart() {
            }
        })
    }

    override fun detachView() {
        // Each model is released before super.detachView runs. Every model property is
        // force-unwrapped or lateinit, so calling detachView without a prior attachView throws.
        mSmsModel.release()
        mRegisterModel!!.release()
        mInformationPersonalModel!!.cancel4()
        mInformationPersonalModel!!.cancel4()
        mMycentreModel!!.release()
        super.detachView()
    }
}
