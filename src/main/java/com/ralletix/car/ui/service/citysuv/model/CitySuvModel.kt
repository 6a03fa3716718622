/*
 * Declares the fetch of module data, whose raw string response goes to the given subscriber.
 */
package com.ralletix.car.ui.service.citysuv.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface CitySuvModel : BaseModel{
    fun setModule(
        context: Context,
        baseSubscriber: BaseSubscriber<String>
    )

}
