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

        // The names the presenter reports under.
        fun showHotSearches(hotSearchesBean: HotSearchesBean?) = getHotSearches(hotSearchesBean)
        fun showAutoComplete(autocompleteBean: AutocompleteBean?) = getAutoComplete(autocompleteBean)
    }

    interface Presenter : BasePresenter<SearchContract.View> {
        /**
         * Request parameters go in as string key-value pairs, and results return through
         * getHotSearches and getAutoComplete.
         */
        fun setHotSearches(map: ArrayMap<String, String>)
        fun setAutoComplete(map: ArrayMap<String, String>)

        // The names the screen calls: as with the setters, loadAutoComplete (a city) brings the hot
        // searches and loadHotSearches (a keyword) the suggestions.
        fun loadAutoComplete(map: ArrayMap<String, String>) = setAutoComplete(map)
        fun loadHotSearches(map: ArrayMap<String, String>) = setHotSearches(map)
    }
}
