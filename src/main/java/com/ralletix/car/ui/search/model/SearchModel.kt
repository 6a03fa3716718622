package com.ralletix.car.ui.search.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * Named as SearchPresenter calls them: loadAutoComplete brings the hot searches of the map's
 * cityCode (parsed as HotSearchesBean), loadHotSearches the brands and series that complete the
 * map's keyword (parsed as AutocompleteBean).
 */
interface SearchModel : BaseModel {
    fun loadAutoComplete(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)

    fun loadHotSearches(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)
}
