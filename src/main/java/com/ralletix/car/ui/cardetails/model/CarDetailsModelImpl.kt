/*
 * Builds the car details screen's HTTP calls on the shared RetrofitClient and hands each result to
 * the caller's subscriber. Every subscription is added to RxApiManager keyed by this instance,
 * which lets cancel() stop all of them in one call. The detail, similar-car and plate-city URLs
 * append values that are read from UserInfoManager when the method runs, so those values must be
 * set first.
 */
package com.ralletix.car.ui.cardetails.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.cardetails.CarDetailsContract

class CarDetailsModelImpl : CarDetailsContract(), CarDetailsModel {

    /**
     * 点亮心
     * @param context
     * @param map
     * @param subscriber
     */
    override fun setApplySubscribe(
        context: Context,
        map: @JvmSuppressWildcards ArrayMap<String, Any>,
        subscriber: BaseSubscriber<String>
    ) {
        // POST with the map sent as request parameters; the subscription is tracked so that
        // cancel() can stop it.
        val subscribe = RetrofitClient.getInstance().post(
            type = 1, url = "carmall/applySubscribe", params = map, subscriber = subscriber
        )
        RxApiManager.get().add(this, subscribe)
    }

    /**
     * 类似车型
     * @param context
     * @param subscriber
     */
    override fun setSimilarities(
        context: Context,
        map: @JvmSuppressWildcards ArrayMap<String, String>,
        subscriber: BaseSubscriber<String>
    ) {
        // With carsDetailId 42 the path is car/similarities/42, and the map is passed through as
        // parameters.
        val subscribe = RetrofitClient.getInstance().get(
            type = -1,
            url = "car/similarities/" + UserInfoManager.getInstance().carsDetailId, params = map,
            subscriber = subscriber
        )
        RxApiManager.get().add(this, subscribe)
    }

    /**
     * 返回喜欢
     * @param context
     * @param map
     * @param subscriber
     */
    override fun setSaveFavorite(
        context: Context,
        map: @JvmSuppressWildcards ArrayMap<String, Any>,
        subscriber: BaseSubscriber<String>
    ) {
        val subscribe = RetrofitClient.getInstance().post(
            type = 1,
            url = "users/savefavorite", params = map, subscriber = subscriber
        )
        RxApiManager.get().add(this, subscribe)
    }

    /** 车详情
     * @param
     * @param  subscriber*/

    override fun setCarsDetail(
        context: Context, subscriber: BaseSubscriber<String>
    ) {
        // With carsDetailId 42 the path is cars/detail/42, and no extra parameters are sent.
        val subscribe = RetrofitClient.getInstance().get(
            type = 1,
            url = "cars/detail/" + UserInfoManager.getInstance().carsDetailId,
            subscriber = subscriber
        )
        RxApiManager.get().add(this, subscribe)
    }

    /** 车牌
     * @param
     * @param  subscriber*/

    override fun setCardCity(
        context: Context, subscriber: BaseSubscriber<String>
    ) {
        // Same endpoint as CardcityModelImpl.setCardCity, with the current cityCode appended.
        val subscribe = RetrofitClient.getInstance().get(
            type = 1,
            url = "common/licence/plate/city/" + UserInfoManager.getInstance().cityCode,
            subscriber = subscriber
        )
        RxApiManager.get().add(this, subscribe)
    }

    override fun cancel() {
        // Stops the subscriptions registered under this instance by the methods above.
        RxApiManager.get().cancel(this)
    }

}
