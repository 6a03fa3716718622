/*
 * Loads four kinds of data for the user's centre screen: subscriptions, favorites, records from
 * fetchBlank and suggestions. Each result is parsed from a JSON string and handed to the attached
 * view. attachView must run before any request, since it creates the two models and the page
 * helper; detachView releases both models. Every request uses a BaseSubscriber built on the view's
 * context. Error code 1002 leads to showTokenExpired, and other errors end in showError. Each
 * request hides the loading view either in onNext or in onCompleted, depending on which callback
 * is in use.
 */
package com.ralletix.car.ui.mycentre

import android.content.Context
import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.MyCollectRecords
import com.ralletix.car.bean.MySubscribeBean
import com.ralletix.car.bean.RecordsBean
import com.ralletix.car.bean.SuggestTypeBean
import com.ralletix.car.bean.memo.memo.PageMemoHelper
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.model.NowbookingsModel
import com.ralletix.car.model.NowbookingsModelImpl
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.mybookings.model.MybookingsModel
import com.ralletix.car.ui.mybookings.model.MybookingsModelImpl
import com.ralletix.car.util.ToastUtils

class MyConsultCarsPresenter : BasePresenterImpl<MyConsultCarsContract.View>(), MyConsultCarsContract.Presenter {
    /**
     * These are lateinit fields set in attachView, so calling a fetch before attachView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMybookingsModel: MybookingsModel
    private lateinit var mNowbookingsModelImpl: NowbookingsModel
    /**
     * updateRefreshStatus is called on this helper before the subscription and favorite requests,
     * but not before the suggest or fetchBlank requests.
     */
    private lateinit var mPageMemoHelper: PageMemoHelper

    override fun attachView(view: MyConsultCarsContract.View) {
        super.attachView(view)
        mMybookingsModel = MybookingsModelImpl()
        mNowbookingsModelImpl = NowbookingsModelImpl()
        mPageMemoHelper = PageMemoHelper()
    }

    override fun detachView() {
        // Both models are released here, and attachView creates fresh ones, so a later reattach
        // starts with new models.
        mMybookingsModel.release()
        mNowbookingsModelImpl.release()
        super.detachView()
    }

    /**
     * Loads the subscriptions by delegating to setMySubscribe with the same flag.
     */
    override fun fetchRecords(isPullDown: Boolean) {
        setMySubscribe(isPullDown)
    }

    override fun setMySubscribe(isPullDown: Boolean) {
        // If no view is attached or the view has no context, nothing is requested and the loading
        // state is left unchanged.
        view?.let { myView ->
            myView.context?.let {
                mPageMemoHelper.updateRefreshStatus(isPullDown)
                mMybookingsModel.fetchSubscribes(it, object : BaseSubscriber<String>(it) {
                    override fun onNext(baseResponse: BaseResponse) {
                        // The data string is parsed as a JSON array. Only a null result shows the
                        // empty state, so an empty list still goes to showSubscribes.
                        val list = JSONArray.parseArray(baseResponse.data as String, MySubscribeBean::class.java)
                        if (list == null) {
                            view?.showEmpty()
                        } else {
                            view?.showSubscribes(list)
                        }
                        // hideLoading is called here because onCompleted below does nothing.
                        view?.hideLoading()
                    }

                    override fun onError(e: ResponseException) {
                        view?.hideLoading()
                        // Code 1002 hides loading, shows token expiry and returns early, so
                        // neither the toast nor showError runs.
                        if (e.code == 1002) {
                            view?.showTokenExpired()
                            return
                        }
                        // Code 4016 gets no toast but still reaches showError. Every other code
                        // gets both.
                        if (e.code != 4016) {
                            ToastUtils.showShort(e.response)
                        }
                        view?.showError()
                    }

                    override fun onCompleted() {

                    }

                    override fun onReStart() {

                    }
                })
            }
        }
    }

    override fun setSuggest(map: ArrayMap<String, String>) {
        view?.let { myView ->
            myView.context?.let {
                mNowbookingsModelImpl.setSuggest(it, map, object : BaseSubscriber<String>(it) {
                    // cleared in onError, which already hides the loading view
                    private var isCompleteLoading = true
                    override fun onNext(baseResponse: BaseResponse) {
                        // The data is parsed as a single SuggestTypeBean object, not a list.
                        // Loading is hidden later, in onCompleted, rather than here.
                        view?.showSuggest(JSONObject.parseObject(baseResponse.data as String, SuggestTypeBean::class.java))
                    }

                    override fun onError(e: ResponseException) {
                        isCompleteLoading = false
                        view?.hideLoading()
                        if (e.code == 1002) {
                            view?.showTokenExpired()
                            return
                        }
                        // Unlike the subscription and favorite requests, this one has no 4016
                        // exception, so every error other than 1002 shows a toast.
                        ToastUtils.showShort(e.response)
                        view?.showError()
                    }

                    override fun onCompleted() {
                        if (isCompleteLoading) {
                            view?.hideLoading()
                        }
                    }

                    override fun onReStart() {

                    }
                })
            }
        }
    }

    override fun setBlank() {
        view?.let { myView ->
            myView.context?.let {
                mMybookingsModel.fetchBlank(it, object : BaseSubscriber<String>(it) {
                    // cleared in onError, which already hides the loading view
                    private var isCompleteLoading = true
                    override fun onNext(baseResponse: BaseResponse) {
                        val records: List<RecordsBean>? = JSONArray.parseArray(baseResponse.data as String, RecordsBean::class.java)
                        // A null parse shows the empty state. Any non-null list, even an empty
                        // one, goes to showRecords.
                        if (records == null) view?.showEmpty() else view?.showRecords(records)
                    }

                    override fun onError(e: ResponseException) {
                        isCompleteLoading = false
                        view?.hideLoading()
                        if (e.code == 1002) {
                            view?.showTokenExpired()
                            return
                        }
                        ToastUtils.showShort(e.response)
                        view?.showError()
                    }

                    override fun onCompleted() {
                        if (isCompleteLoading) {
                            view?.hideLoading()
                        }
                    }

                    override fun onReStart() {

                    }
                })
            }
        }
    }

    override fun setFavorite(isPullDown: Boolean) {
        view?.let { myView ->
            myView.context?.let {
                mPageMemoHelper.updateRefreshStatus(isPullDown)
                mMybookingsModel.fetchFavorites(it, object : BaseSubscriber<String>(it) {
                    override fun onNext(baseResponse: BaseResponse) {
                        // This uses parseObject, not parseArray, because the data is one object
                        // that wraps the list. Only its records field is passed to the view.
                        val records = JSONArray.parseObject(baseResponse.data as String, MyCollectRecords::class.java)
                        // As in setMySubscribe, this onNext calls hideLoading, because
                        // onCompleted is empty.
                        if (records == null) {
                            view?.showEmpty()
                        } else {
                            view?.showFavorites(records.records)
                        }
                        view?.hideLoading()
                    }

                    override fun onError(e: ResponseException) {
                        view?.hideLoading()
                        if (e.code == 1002) {
                            view?.showTokenExpired()
                            return
                        }
                        // Code 4016 is handled the same way as in setMySubscribe: no toast, but
                        // showError still runs.
                        if (e.code != 4016) {
                            ToastUtils.showShort(e.response)
                        }
                        view?.showError()
                    }

                    override fun onCompleted() {

                    }

                    override fun onReStart() {

                    }
                })
            }
        }
    }
}
