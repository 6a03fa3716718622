/*
 * Asks the model how many cars match a map of search conditions and passes the returned totals
 * string to the view. attachView creates the model and detachView cancels its requests, so
 * setTotals works only between those two calls.
 */
package com.ralletix.car.ui.conditionscreening

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.TotalsBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.conditionscreening.model.ConditionScreeningModel
import com.ralletix.car.ui.conditionscreening.model.ConditionScreeningModelImpl
import com.ralletix.car.util.ToastUtils

class ConditionScreeningPresenter : BasePresenterImpl<ConditionScreeningContract.View>(), ConditionScreeningContract.Presenter {

    override fun attachView(view: ConditionScreeningContract.View?) {
        super.attachView(view)
        mConditionScreeningModel = ConditionScreeningModelImpl()
    }

    override fun detachView() {
        // Cancels this model's pending requests before the base class detaches the view.
        mConditionScreeningModel!!.cancel()
        super.detachView()
    }

    private var mConditionScreeningModel: ConditionScreeningModel? = null

    override fun setTotals(map: ArrayMap<String, String>) {
        mConditionScreeningModel!!.setTotals(view.getContext(), map, object : BaseSubscriber<String>(view.getContext()) {
            override fun onCompleted() {

            }

            override fun onError(e: ResponseException?) {
                // Shows the error's response text as a toast; the view is not told about the
                // failure.
                ToastUtils.showShort(e?.response)
            }

            override fun onNext(t: BaseResponse?) {
                // Expects the response data to be a JSON string; it is parsed into TotalsBean and
                // only its totals field reaches the view.
                val userInfo = JSONObject.parseObject(t!!.data as String, TotalsBean::class.java)
                val totals = userInfo.totals
                view.getTotals(totals)
            }

            override fun onReStart() {

            }
        })
    }
}
