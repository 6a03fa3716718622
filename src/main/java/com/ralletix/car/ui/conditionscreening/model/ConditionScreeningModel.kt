/*
 * Declares the model call that requests search totals for a condition map and reports the result
 * to a subscriber.
 */
package com.ralletix.car.ui.conditionscreening.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface ConditionScreeningModel : BaseModel {
    fun setTotals(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)
}
