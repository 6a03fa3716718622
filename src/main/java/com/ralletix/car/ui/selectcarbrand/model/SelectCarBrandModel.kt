/*
 * Declares the brand screen's three requests. Only setCarBrand takes an ArrayMap, and each request
 * reports through the BaseSubscriber<String> it is given.
 */
package com.ralletix.car.ui.selectcarbrand.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface SelectCarBrandModel : BaseModel {
    fun setCarSeries(context: Context, baseSubscriber: BaseSubscriber<String>)

    fun setCarBrand(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)

    fun setUserLoanCarBrand(context: Context, baseSubscriber: BaseSubscriber<String>)
}
