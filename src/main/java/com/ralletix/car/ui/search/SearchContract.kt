package com.ralletix.car.ui.search

import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.AutocompleteBean
import com.ralletix.car.bean.HotSearchesBean
import com.ralletix.car.mvp.BasePresenter
import com.ralletix.car.mvp.BaseView

class SearchContract {
    interface View : BaseView {
        fun getHotSearches(hotSearchesBean: HotSearchesBean?)
        fun getAutoComplete(autocompleteBean: AutocompleteBean?)
    }

    interface Presenter : BasePresenter<SearchContract.View> {
        /**
         * Request parameters go in as string key-value pairs, and results return through
         * getHotSearches and getAutoComplete.
         */
        fun setHotSearches(map: ArrayMap<String, String>)
        fun setAutoComplete(map: ArrayMap<String, String>)
    }
}
