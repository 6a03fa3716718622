package com.ralletix.car.ui.cardetails.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface CardcityModel : BaseModel {
    /**
     * The licence-plate city of UserInfoManager's cityCode.
     */
    fun setCardCity(context: Context, subscriber: BaseSubscriber<String>)

    /**
     * Every purchase city with its licence-plate city.
     */
    fun setCardcity(context: Context, subscriber: BaseSubscriber<String>)
}
