/*
 * Sends real-name verification requests through RealNameModel and reports the outcome to the view.
 * The model exists only between attachView and detachView, so setRealname works only while a view
 * is attached.
 */
package com.ralletix.car.ui.realname

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.realname.api.RealNameModel
import com.ralletix.car.ui.realname.api.RealNameModelImpl
import com.ralletix.car.util.ToastUtils

class RealNamePresenter : BasePresenterImpl<RealNameContract.View>(),RealNameContract.Presenter {
   private lateinit var mRealNameModel: RealNameModel

    override fun attachView(view: RealNameContract.View?) {
        super.attachView(view)

        mRealNameModel = RealNameModelImpl()
    }

    override fun detachView() {
        mRealNameModel.release()
        super.detachView()
    }

    override fun setRealname(map: ArrayMap<String, Any>) {
        mRealNameModel.setRealname(view.context,map,object :BaseSubscriber<String>(view.context){
            // Success reports 1 and errors report -1, each followed by a toast; the view treats
            // only 1 as verified.
            override fun onNext(response: BaseResponse?) {
                view.getRealname(1)
                ToastUtils.showShort("实名认证成功")
            }

            override fun onError(e: ResponseException?) {
               view.getRealname(-1)
                // e!! throws if the subscriber delivers a null exception.
                ToastUtils.showShort(e!!.message.toString() )
            }

            override fun onReStart() {
            }

        })
    }
}
