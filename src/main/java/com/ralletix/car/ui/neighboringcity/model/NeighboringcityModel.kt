/*
 * Declares the model call that loads a nearby list and passes the raw string response to the
 * subscriber.
 */
package com.ralletix.car.ui.neighboringcity.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface NeighboringcityModel : BaseModel {
    fun setNearbyList(context: Context, baseSubscriber: BaseSubscriber<String>)
}
