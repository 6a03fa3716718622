/*
 * Loads a page of nearby car malls for the user's city and registers the request under this model
 * instance, so that cancel can stop it.
 */
package com.ralletix.car.ui.neighboringcity.model

import android.content.Context
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.neighboringcity.NeighboringcityContract

/** 附近城市  */
class NeighboringcityModelImpl : NeighboringcityContract(), NeighboringcityModel {

    override fun setNearbyList(context: Context, baseSubscriber: BaseSubscriber<String>) {
        with(RetrofitClient.getInstance()) {
            with(UserInfoManager.getInstance()) {
                // The path takes cityCode and nearbyListPageNum from UserInfoManager and uses a
                // fixed page size of 20.
                val subscription = get(
                    -1, "carmalls/nearby/$cityCode/list/$nearbyListPageNum/20",
                    baseSubscriber
                )
                // The request is keyed by this instance, the same key that cancel passes to
                // RxApiManager.
                RxApiManager.get().add(this@NeighboringcityModelImpl, subscription)
            }
        }
    }

    /**
     * 释放
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
