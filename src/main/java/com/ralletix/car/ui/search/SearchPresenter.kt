/*
 * Presenter for the search screen: it creates a SearchModel when a view attaches and passes each
 * request map to that model along with a BaseSubscriber callback. Each callback parses the JSON
 * reply with fastjson and hands the resulting bean to the view. The model exists only between
 * attachView and detachView. Calling either request method or detachView before attachView
 * therefore throws on the !! dereference.
 */
package com.ralletix.car.ui.search

import android.support.v4.util.ArrayMap
import com.alibaba.fastjson.JSONObject
import com.ralletix.car.bean.AutocompleteBean
import com.ralletix.car.bean.BaseResponse
import com.ralletix.car.bean.HotSearchesBean
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.exception.ResponseException
import com.ralletix.car.mvp.BasePresenterImpl
import com.ralletix.car.ui.search.model.SearchModel
import com.ralletix.car.ui.search.model.SearchModelImpl
import com.ralletix.car.util.ToastUtils

class SearchPresenter : BasePresenterImpl<SearchContract.View>(), SearchContract.Presenter {
    private var mSearchModel: SearchModel? = null

    override fun attachView(view: SearchContract.View?) {
        super.attachView(view)
        mSearchModel = SearchModelImpl()
    }

    override fun detachView() {
        mSearchModel!!.detachView()
        super.detachView()
    }

    override fun setAutoComplete(map: ArrayMap<String, String>) {
        mSearchModel!!.loadAutoComplete(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                // The response data is a JSON string, and the literal text "null" means there is
                // no result. In that case the view receives null instead of a parsed bean.
                if ("null" != response!!.data) {
                    val data = response.data as String
                    val autocompleteBean = JSONObject.parseObject(data, HotSearchesBean::class.java)
                    view.showHotSearches(autocompleteBean)
                } else {
                    view.showHotSearches(null)
                }
            }

            override fun onError(e: ResponseException?) {
                // An error with code 1002 is dropped silently. Any other code shows the error's
                // response text as a short toast.
                if (e!!.code != 1002) {
                    ToastUtils.showShort(e.response)
                }
            }

            override fun onCompleted() {
            }

            override fun onReStart() {
            }
        })
    }

    override fun setHotSearches(map: ArrayMap<String, String>) {
        mSearchModel!!.loadHotSearches(view.context, map, object : BaseSubscriber<String>(view.context) {
            override fun onNext(response: BaseResponse?) {
                // This is the same "null" text check, tested the other way round. Any other string
                // is parsed into an AutocompleteBean before display.
                if ("null" == response!!.data) {
                    view.showAutoComplete(null)
                } else {
                    val data = response.data as String
                    val autocompleteBean = JSONObject.parseObject(data, AutocompleteBean::class.java)
                    view.showAutoComplete(autocompleteBean)

                }
            }

            override fun onError(e: ResponseException?) {
                if (e!!.code != 1002) {
                    ToastUtils.showShort(e.response)
                }
            }

            override fun onCompleted() {
            }

            override fun onReStart() {
            }
        })
    }
}
