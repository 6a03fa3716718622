package com.ralletix.car.ui.branklist.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber

/**
 * The user's bank accounts and card binding; cancel() stops the requests this model started.
 */
interface BankListModel {
    fun getAccounts(context: Context, baseSubscriber: BaseSubscriber<String>)

    fun setUserSignChange(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun setSignPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun setSignCall(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun cancel()
}
