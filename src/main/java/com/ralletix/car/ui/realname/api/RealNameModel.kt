/*
 * Declares the contract for sending real-name data to a callback subscriber; implementations must
 * also be Releasable.
 */
package com.ralletix.car.ui.realname.api

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.Releasable

interface RealNameModel : Releasable {
    fun setRealname(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

}
