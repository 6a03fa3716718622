package com.ralletix.car.ui.order.dealer

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * The order screens' requests: the list, one order, confirming pick-up, the user's cards and
 * paying the advance payment (pre, then confirm with the six-digit code).
 */
interface OrderModel : BaseModel {
    fun setOrderList(context: Context, baseSubscriber: BaseSubscriber<String>)

    fun setOrder(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>)

    fun setOrderFinished(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>)

    fun setUserAccounts(context: Context, baseSubscriber: BaseSubscriber<String>)

    fun setUserSignChange(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun setDepositPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    fun setPayDeposit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * The cards that can pay this order's advance payment, and whether it may be paid offline.
     */
    fun setOrderAccounts(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * An upload token for the picture host (a SIGN call: fetch the timestamp first).
     */
    fun setFileToken(context: Context, map: Map<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * Pays the advance payment offline: the transfer's amount and its uploaded vouchers.
     */
    fun setOfflinePay(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)
}
