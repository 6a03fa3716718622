/*
 * Presenter for a bank card screen that uses two models: a RepaymentModel that fetches payable
 * bank data, and a BankListModel that sends the pre-sign, sign call and sign change requests. Both
 * models are created in attachView and cancelled in detachView, so every request method needs an
 * attached view. Each callback answers the view through its own contract method. On failure,
 * setPayBanks2, setSignPre and setSignCall hand the view a fallback value (null, an empty string
 * or 0), so the view still gets a reply. setUserSignChange only shows toasts and does not notify
 * the view.
 */
package com.ralletix.car.ui.branklist.brank

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.PayBrank2Bean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.branklist.model.BankListModel
import com.ralletix.car.ui.branklist.model.BankListModelImpl
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModel
import com.ralletix.car.ui.repaymentmanage.a.RepaymentModelImpl
import com.ralletix.car.util.ToastUtils

class BrankPresenter : BasePresenterImpl<BrankContract.View>(), BrankContract.Presenter {

    /**
     * Nullable but dereferenced with !!, so setPayBanks2 or detachView throws if it runs before
     * attachView.
     */
    private var mRepaymentModel: RepaymentModel? = null
    private lateinit var mBrankListModel: BankListModel

    override fun attachView(view: BrankContract.View?) {
        super.attachView(view)
        mRepaymentModel = RepaymentModelImpl()
        mBrankListModel = BankListModelImpl()
    }

    override fun detachView() {
        mRepaymentModel!!.cancel()
        mBrankListModel.cancel()
        super.detachView()
    }

    override fun setPayBanks2() {
        mRepaymentModel!!.setPayBanks2(this.getView().context, object : BaseSubscriber<String>(this.getView().context) {
            override fun onReStart() {
            }

            override fun onError(e: ResponseException?) {
                // Every failure gives the view null and the same fixed toast; the error's own code
                // and message are ignored.
                this@BrankPresenter.getView().getPayBanks2(null)
                ToastUtils.showShort("暂不支持该银行卡")
            }

            override fun onCompleted() {
            }

            override fun onNext(response: BaseResponse?) {
                // The response data is parsed as one JSON object into PayBrank2Bean.
                this@BrankPresenter.getView().getPayBanks2(JSONObject.parseObject(response!!.getData() as String, PayBrank2Bean::class.java))
            }
        })
    }

    override fun setSignPre(map: ArrayMap<String, Any>) {
        mBrankListModel.setSignPre(this.getView().context, map, object : BaseSubscriber<String>(this.getView().context) {
            override fun onReStart() {
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showLong(e?.response)
                // On failure the view gets an empty string in place of the response data, after a
                // toast with the server's message.
                this@BrankPresenter.getView().getSignPre("")
            }

            override fun onNext(response: BaseResponse?) {
                this@BrankPresenter.getView().getSignPre(response!!.data as String)
            }
        })
    }

    override fun setSignCall(map: ArrayMap<String, Any>) {
        mBrankListModel.setSignCall(this.getView().context, map, object : BaseSubscriber<String>(this.getView().context) {
            override fun onReStart() {
            }

            override fun onError(e: ResponseException?) {
                ToastUtils.showLong(e?.response)
                // The view gets 0 on failure and 1 on success; the success response body is never
                // read.
                this@BrankPresenter.getView().getSignCall(0)
            }

            override fun onNext(response: BaseResponse?) {
                this@BrankPresenter.getView().getSignCall(1)
            }
        })
    }

    override fun setUserSignChange(map: ArrayMap<String, Any>) {
        mBrankListModel.setUserSignChange(this.getView().context, map, object : BaseSubscriber<String>(this.getView().context) {
            override fun onReStart() {
            }

            override fun onError(e: ResponseException?) {
                // Unlike the sign change in BankListPresenter, neither branch notifies the view;
                // success only shows a fixed short toast.
                ToastUtils.showLong(e?.response)
            }

            override fun onNext(response: BaseResponse?) {
                ToastUtils.showShort("已设为默认还款卡")
            }
        })

    }
}
