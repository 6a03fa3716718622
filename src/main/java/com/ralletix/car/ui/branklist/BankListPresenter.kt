/*
 * Presenter for a bank account list screen that loads the user's accounts and sends sign change
 * requests through a BankListModel, then pushes the results back to the attached view. attachView
 * creates the model, so setAccounts and setUserSignChange only work after it has run; detachView
 * cancels the model's requests before the base class detaches the view. Account data comes back as
 * a JSON string inside the response and is parsed into AccountsBrankBean objects before it reaches
 * the view.
 */
package com.ralletix.car.ui.branklist

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.ralletix.car.bean.AccountsBrankBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.branklist.model.BankListModel
import com.ralletix.car.ui.branklist.model.BankListModelImpl
import com.ralletix.car.util.ToastUtils

class BankListPresenter : BasePresenterImpl<BankListContract.View>(), BankListContract.Presenter{

    /**
     * Set only in attachView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBankListModel: BankListModel

    override fun attachView(view: BankListContract.View?) {
        super.attachView(view)
        mBankListModel = BankListModelImpl()
    }

    override fun detachView() {
        // Pending model requests are cancelled first, and only then does the base class drop the
        // view.
        mBankListModel.cancel()
        super.detachView()
    }

    override fun setAccounts() {
        mBankListModel.getAccounts(this.getView().context, object : BaseSubscriber<String>(this.getView().context) {
            // Only the first failure or completion finishes the loading state
            private var isLoading = true
            override fun onNext(response: BaseResponse?) {
                // The response data is taken to be a JSON array string; fastjson's parseArray
                // returns a List, which is cast to ArrayList for the view.
                this@BankListPresenter.getView().getAccounts(JSON.parseArray(response!!.getData() as String, AccountsBrankBean::class.java) as ArrayList<AccountsBrankBean>)
            }

            override fun onError(e: ResponseException?) {
                if (isLoading && this@BankListPresenter.isViewAttached()) {
                    this@BankListPresenter.getView()?.hideLoading()
                }
                isLoading = false
                // Error code 1002 moves the screen to its empty state with no toast; any other
                // code shows the server's response text and then the error state.
                if (e!!.code == 1002) {
                    this@BankListPresenter.getView()!!.showEmpty()
                } else {
                    ToastUtils.showShort(e.response)
                    this@BankListPresenter.getView()!!.showError()
                }
            }

            override fun onCompleted() {
                super.onCompleted()
                if (isLoading && this@BankListPresenter.isViewAttached()) {
                    this@BankListPresenter.getView()?.hideLoading()
                }
            }

            // Nothing is shown on restart, so the loading state is left to the view.
            override fun onReStart() {

            }
        })
    }

    override fun setUserSignChange(map: ArrayMap<String, Any>) {
        mBankListModel.setUserSignChange(this.getView().context, map,object :BaseSubscriber<String>(this.getView().context){
            override fun onNext(response: BaseResponse?) {
                // Loading is hidden before the view is told the change succeeded; onReStart below
                // shows it.
                this@BankListPresenter.getView().hideLoading()
                this@BankListPresenter.getView().getUserSignChange()
            }

            override fun onReStart() {
                this@BankListPresenter.getView().showLoading()
            }

            override fun onError(e: ResponseException?) {
                this@BankListPresenter.getView().hideLoading()
                ToastUtils.showLong(e!!.response)
            }
        })
    }
}
