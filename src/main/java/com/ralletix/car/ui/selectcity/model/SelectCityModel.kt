package com.ralletix.car.ui.selectcity.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface SelectCityModel : BaseModel {
    /**
     * All cities, with the version of the cached list (UserInfoManager.citesAllVersion).
     */
    fun getAllCity(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * The cities served, with the version of the cached list (UserInfoManager.citesVersion).
     */
    fun getVersion(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * The served city for the located area code (UserInfoManager.userLocationCode).
     */
    fun getCommonCodes(context: Context, baseSubscriber: BaseSubscriber<String>)
}
