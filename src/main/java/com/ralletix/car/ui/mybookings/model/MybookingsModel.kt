package com.ralletix.car.ui.mybookings.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * The signed-in user's bookings and favourite cars, a page at a time (the page is
 * UserInfoManager.nearbyListPageNum, 20 to a page), and the cars shown when a list is empty.
 */
interface MybookingsModel : BaseModel {
    /** 预订记录: a JSON array of MySubscribeBean. */
    fun setMySubscribe(context: Context, baseSubscriber: BaseSubscriber<String>)

    /** 收藏记录: a JSON array of MySubscribeBean. */
    fun setFavorite(context: Context, baseSubscriber: BaseSubscriber<String>)

    /** Cars of the current city for an empty page: a JSON array of RecordsBean. */
    fun setBlank(context: Context, baseSubscriber: BaseSubscriber<String>)

    /** The favourites as a page object ({records, total}, MyCollectRecords). */
    fun fetchFavorites(context: Context, baseSubscriber: BaseSubscriber<String>)

    // The names MyConsultCarsPresenter calls.

    fun fetchSubscribes(context: Context, baseSubscriber: BaseSubscriber<String>) = setMySubscribe(context, baseSubscriber)

    fun fetchBlank(context: Context, baseSubscriber: BaseSubscriber<String>) = setBlank(context, baseSubscriber)
}
