/*
 * Contract for sending a suggestion request whose result reaches the caller's subscriber; cancel
 * comes from BaseModel.
 */
package com.ralletix.car.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber

interface NowbookingsModel : BaseModel {
    fun setSuggest(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)
}
