/*
 * Declares the dealer order screen's requests. Every method takes a Context and a
 * BaseSubscriber<String> that receives the response. The three payment-related calls take their
 * parameters as an ArrayMap<String, Any>, while the list, single-order, finish and account calls
 * take at most an order number.
 */
package com.ralletix.car.ui.order.dealer

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * The dealer order screen's requests; a dealer's order is read under pledge/order.
 */
interface OrderdealerModel : BaseModel {
    fun setOrderList(context: Context, baseSubscriber: BaseSubscriber<String>)

    fun setOrder(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>)

    fun setOrderFinished(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>)

    fun setUserAccounts(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * setUserSignChange, setDepositPre and setPayDeposit share the same map parameter type, so
     * callers build the same kind of map for all three.
     */
    fun setUserSignChange(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun setDepositPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun setPayDeposit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)
}
