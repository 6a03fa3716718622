/*
 * Presenter for the bookings screen. It loads booking records, favorites, suggestion types and a
 * plain records list through two models, and hands each request's result to a nested subscriber
 * that updates the view. attachView creates both models and the page helper, so every fetch must
 * come after it. detachView releases both models before the base detach. Each public fetch does
 * nothing unless both the view and its context are non-null. Every subscriber parses the
 * response's data string with fastjson, and on error code 1002 it shows the login screen instead
 * of an error.
 */
package com.ralletix.car.ui.mybookings

import android.content.Context
import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.BaseResponse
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

/*
* 预定 presenter
* */
class MybookingsPresenter : BasePresenterImpl<MybookingsContract.View>(), MybookingsContract.Presenter {
    /**
     * These are lateinit, so calling any fetch or detachView before attachView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMybookingsModel: MybookingsModel
    private lateinit var mNowbookingsModelImpl: NowbookingsModel
    /**
     * Receives the pull-down flag before each bookings or favorites request; nothing else in this
     * presenter reads it.
     */
    private lateinit var mPageMemoHelper: PageMemoHelper

    override fun attachView(view: MybookingsContract.View) {
        super.attachView(view)
        mMybookingsModel = MybookingsModelImpl()
        mNowbookingsModelImpl = NowbookingsModelImpl()
        mPageMemoHelper = PageMemoHelper()
    }

    override fun detachView() {
        // Both models are released before super.detachView, while the presenter still holds its
        // view.
        mMybookingsModel.release()
        mNowbookingsModelImpl.release()
        super.detachView()
    }

    // 方法: 获取记录数据（预订记录 or 收藏记录）
    override fun fetchRecords(type: Int, isPullDown: Boolean) {
        // 0: 预订记录; 其他: 收藏记录
        if (type == 0) {
            // Only type 0 loads bookings; any other value, such as 1 or -1, loads favorites.
            setMySubscribe(isPullDown)
        } else {
            setFavorite(isPullDown)
        }
    }

    override fun setSuggest(map: ArrayMap<String, String>) {
        view?.let {
            it.context?.let {
                // The same context is passed twice, once as the subscriber's own field and once to
                // the BaseSubscriber constructor.
                mNowbookingsModelImpl.setSuggest(it, map, SetSuggestSubscriber(it, it, this, map))
            }
        }
    }

    class SetSuggestSubscriber(private val context: Context,
                                    context1: Context,
                                    private val presenter: MybookingsPresenter, private val map: ArrayMap<String, String>) : BaseSubscriber<String>(context1) {
        /**
         * Cleared by onError, which hides the loading itself, so onCompleted does not call
         * hideLoading a second time.
         */
        private var hideOnComplete = true
        override fun onNext(baseResponse: BaseResponse) {
            presenter.view?.let {
                // The data is cast to String, so any other data type throws ClassCastException
                // before the view is touched.
                var suggest = JSONObject.parseObject(baseResponse.data as String, SuggestTypeBean::class.java)
                it.showSuggest(suggest)
            }
        }

        override fun onError(e: ResponseException) {
            hideOnComplete = false
            presenter.view?.hideLoading()
            // 1002: 需要登录
            if (e.code == 1002) {
                presenter.view?.showLogin()
            } else {
                ToastUtils.showShort(e.response)
                presenter.view?.showError()
            }
        }

        override fun onCompleted() {
            if (hideOnComplete) {
                presenter.view?.hideLoading()
            }
        }

        /**
         * Restart is a no-op for this request.
         */
        override fun onReStart() {
        }
    }

    /*
    * 预定记录
    * */
    override fun setMySubscribe(isPullDown: Boolean) {
        view?.let {
            it.context?.let {
                // The refresh status is recorded before the request is issued, whether or not the
                // request succeeds.
                mPageMemoHelper.updateRefreshStatus(isPullDown)
                mMybookingsModel.setMySubscribe(it, SetMySubscribeSubscriber(it, it, this, isPullDown))
            }
        }
    }

    class SetMySubscribeSubscriber(private val context: Context,
                                   context1: Context,
                                   private val presenter: MybookingsPresenter,
                                   private val isPullDown: Boolean) : BaseSubscriber<String>(context1) {
        override fun onNext(baseResponse: BaseResponse) {
            var receivedRecordsData = baseResponse.data as String
            // showNoData runs only when parseArray yields null; an empty parsed list still goes to
            // showMySubscribes.
            var records: List<MySubscribeBean>? = JSONArray.parseArray(receivedRecordsData, MySubscribeBean::class.java)
            if (records == null) {
                presenter.view?.showNoData()
            } else {
                presenter.view?.showMySubscribes(records)
            }
        }

        override fun onError(e: ResponseException) {
            // Here loading is hidden only on the error path, because onCompleted is empty.
            presenter.view?.hideLoading()
            if (e.code == 1002) {
                presenter.view?.showLogin()
            } else {
                // Code 4016 shows the error state without a toast. For example, 4016 leads
                // straight to showError, while 500 shows a toast and then showError.
                if (e.code != 4016) {
                    ToastUtils.showShort(e.response)
                }
                presenter.view?.showError()
            }
        }

        override fun onCompleted() {
        }

        override fun onReStart() {
        }
    }

    /*
    * 收藏记录
    * */
    override fun setFavorite(isPullDown: Boolean) {
        view?.let {
            it.context?.let {
                mPageMemoHelper.updateRefreshStatus(isPullDown)
                mMybookingsModel.setFavorite(it, SetFavoriteSubscriber(it, it, this, isPullDown))
            }
        }
    }

    class SetFavoriteSubscriber(private val context: Context,
                                context1: Context,
                                private val presenter: MybookingsPresenter,
                                private val isPullDown: Boolean) : BaseSubscriber<String>(context1) {
        override fun onNext(baseResponse: BaseResponse) {
            var receivedRecordsData = baseResponse.data as String
            // Favorites are parsed into the same MySubscribeBean type as bookings; only the view
            // method differs.
            var favorites: List<MySubscribeBean>? = JSONArray.parseArray(receivedRecordsData, MySubscribeBean::class.java)
            if (favorites == null) {
                presenter.view?.showNoData()
            } else {
                presenter.view?.showFavorites(favorites)
            }
        }

        override fun onError(e: ResponseException) {
            // Same error routing as the bookings subscriber, including the silent 4016 case.
            presenter.view?.hideLoading()
            if (e.code == 1002) {
                presenter.view?.showLogin()
            } else {
                if (e.code != 4016) {
                    ToastUtils.showShort(e.response)
                }
                presenter.view?.showError()
            }
        }

        override fun onCompleted() {
        }

        override fun onReStart() {
        }
    }

    override fun setBlank() {
        view?.let {
            it.context?.let {
                // Unlike bookings and favorites, this request does not update the page helper's
                // refresh status.
                mMybookingsModel.setBlank(it, SetBlankSubscriber(it, it, this))
            }
        }
    }

    class SetBlankSubscriber(private val context: Context,
                             context1: Context,
                             private val presenter: MybookingsPresenter) : BaseSubscriber<String>(context1) {
        /**
         * Same role as in SetSuggestSubscriber: onError clears it so that onCompleted skips
         * hideLoading.
         */
        private var hideOnComplete = true

        override fun onNext(baseResponse: BaseResponse) {
            presenter.view?.let {
                // The data is parsed into RecordsBean rather than MySubscribeBean; a null result
                // shows the no-data state.
                var records: List<RecordsBean>? = JSONArray.parseArray(baseResponse.data as String, RecordsBean::class.java)
                if (records == null) {
                    it.showNoData()
                } else {
                    it.showRecords(records)
                }
            }
        }

        override fun onError(e: ResponseException) {
            hideOnComplete = false
            presenter.view?.hideLoading()
            // Unlike the bookings and favorites subscribers, every code other than 1002 shows a
            // toast here, 4016 included.
            if (e.code == 1002) {
                presenter.view?.showLogin()
            } else {
                ToastUtils.showShort(e.response)
                presenter.view?.showError()
            }
        }

        override fun onCompleted() {
            if (hideOnComplete) {
                presenter.view?.hideLoading()
            }
        }

        /**
         * Restart is a no-op for this request.
         */
        override fun onReStart() {
        }
    }
}
