/*
 * Issues order and payment HTTP calls through the shared RetrofitClient. Each call registers its
 * returned subscription with RxApiManager, keyed by this model instance, so cancel() can stop them
 * together. Every method hands the caller's BaseSubscriber straight to the client, which delivers
 * results and errors to it. The first client argument is 1 for every call except setFileToken,
 * which passes 0.
 */
package com.ralletix.car.ui.order.dealer

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class OrderModelImpl : OrderModel {
    override fun setUserAccounts(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1, "pay/user/accounts", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setUserSignChange(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "pay/user/sign/change", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setDepositPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "pay/adv/pre", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setPayDeposit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "pay/adv/confirm", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setOrderFinished(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>) {
        // The PUT sends an empty map; the order number travels only in the path, e.g. orderNo "A1"
        // targets loan/order/A1/finished.
        val dataMap = ArrayMap<String, Any>()

        val subscription = RetrofitClient.getInstance().put(1, "loan/order/$orderNo/finished", dataMap, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        // Uses the same key, this instance, that every method above passes to add.
        RxApiManager.get().cancel(this)
    }


    override fun setOrderList(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1, "loan/order/list", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setOrder(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>) {
        // The order number is placed in the path with no query map, unlike setOrderAccounts, which
        // sends its map with the GET.
        val subscription = RetrofitClient.getInstance().get(1, "loan/order/$orderNo", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setOrderAccounts(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1, "pay/adv/accounts", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setFileToken(context: Context, map: Map<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        // This is the only call here that passes 0 as the first argument, and it accepts a plain
        // Map rather than an ArrayMap.
        val subscription = RetrofitClient.getInstance().get(0, "fileToken", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setOfflinePay(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "pay/adv/offline", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

}
