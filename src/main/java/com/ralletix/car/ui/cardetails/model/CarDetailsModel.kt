/*
 * Car-detail requests, each of which hands its raw reply as a String to the given BaseSubscriber.
 * setCarsDetail and setCardCity take no map, since the car and city come from UserInfoManager; the
 * other three take the caller's fields as a map.
 */
package com.ralletix.car.ui.cardetails.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * Every request reads the car's id (carsDetailId) or the city (cityCode) from UserInfoManager.
 */
interface CarDetailsModel : BaseModel {
    fun setApplySubscribe(context: Context, map: @JvmSuppressWildcards ArrayMap<String, Any>, subscriber: BaseSubscriber<String>)

    fun setSimilarities(context: Context, map: @JvmSuppressWildcards ArrayMap<String, String>, subscriber: BaseSubscriber<String>)

    fun setSaveFavorite(context: Context, map: @JvmSuppressWildcards ArrayMap<String, Any>, subscriber: BaseSubscriber<String>)

    fun setCarsDetail(context: Context, subscriber: BaseSubscriber<String>)

    fun setCardCity(context: Context, subscriber: BaseSubscriber<String>)
}
