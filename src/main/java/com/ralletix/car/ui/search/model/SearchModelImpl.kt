/*
 * Sends both search calls as GET requests through RetrofitClient, passing the caller's map along.
 * Each subscription is registered with RxApiManager under this instance, so cancel() drops both.
 * loadAutoComplete requests car/search/hot and loadHotSearches requests car/search/autocomplete.
 */
package com.ralletix.car.ui.search.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class SearchModelImpl : SearchModel {

    override fun loadAutoComplete(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(-1, "car/search/hot", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun loadHotSearches(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(-1, "car/search/autocomplete", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
