/*
 * Loads bill details for the view. attachView creates the model, setBillsDetails requests the
 * details, and the subscriber parses the JSON array or shows an error state. detachView cancels
 * the model's requests, so attachView must have run first.
 */
package com.ralletix.car.ui.repaymentmanage.details

import com.alibaba.fastjson.JSONArray
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.BillsDetailsBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModel
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModelImpl
import com.ralletix.car.util.ToastUtils

class RepaymentDetailsPresenter  : BasePresenterImpl<RepaymentDetailsContract.View>(), RepaymentDetailsContract.Presenter {

	private var mRepaymentModel: RepaymentModel? = null

	override fun attachView(view: RepaymentDetailsContract.View?) {
		super.attachView(view)
		mRepaymentModel = RepaymentModelImpl()
	}

	override fun detachView() {
		mRepaymentModel!!.cancel()
		super.detachView()
	}

	override fun setBillsDetails() {
		val baseSubscriber = object : BaseSubscriber<String>(view.context) {
			override fun onReStart() {

			}

			// Cleared by onError so that onCompleted does not call showContent again after an
			// error.
			private var loading: Boolean = true

			override fun onNext(response: BaseResponse?) {
				// The response data must be a JSON array string, and the parsed list is cast to
				// ArrayList for the view.
				view.getBillsDetails(JSONArray.parseArray(response!!.data as String,BillsDetailsBean::class.java) as ArrayList<BillsDetailsBean>)
			}

			override fun onError(responseThrowable: ResponseException?) {
				view.showContent()
				loading = false
				// Code 1002 shows the no-network view; any other code toasts the response text and
				// shows the load-failed view.
				if (responseThrowable!!.code == 1002) {
					view.showNoNetwork()
				} else {
					ToastUtils.showShort(responseThrowable!!.response)
					view.showLoadFailed()
				}
			}

			override fun onCompleted() {
				if (loading) {
					view.showContent()
				}
			}

		}
		mRepaymentModel!!.setBillsDetails(view.context,baseSubscriber)
	}
}
