/*
 * Builds the bookings-screen requests from values read in UserInfoManager at the moment each call
 * is made. The page number goes into the path for subscribes and favourites and into map entries
 * for fetchFavorites, and the city code goes into the map for the empty-list cars. Because the
 * page is read at call time, callers must set nearbyListPageNum first.
 */
package com.ralletix.car.ui.mybookings.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

/**
 * Token calls; each is registered under this model, so cancel() ends them together.
 */
class MybookingsModelImpl : MybookingsModel {

    override fun setMySubscribe(context: Context, baseSubscriber: BaseSubscriber<String>) {
        // For example, page 2 gives users/subscribes/2/20; the 20 has to match the size the
        // activities use to recognise the last page.
        val subscription = RetrofitClient.getInstance().get(1,
                "users/subscribes/" + UserInfoManager.getInstance().nearbyListPageNum + "/20", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setFavorite(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1,
                "users/favorites/" + UserInfoManager.getInstance().nearbyListPageNum + "/20", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setBlank(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val map = ArrayMap<String, Any>()
        // The city is the one stored when the call is made.
        map["cityCode"] = UserInfoManager.getInstance().cityCode
        val subscription = RetrofitClient.getInstance().get(1, "car/user/blank", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun fetchFavorites(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val map = ArrayMap<String, Any>()
        // Follows the same page rule as the path-based calls, but sends the values as pageNum and
        // pageSize.
        map["pageNum"] = UserInfoManager.getInstance().nearbyListPageNum
        map["pageSize"] = 20
        val subscription = RetrofitClient.getInstance().get(1, "users/favorites", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
