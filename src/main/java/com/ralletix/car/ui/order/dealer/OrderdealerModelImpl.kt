/*
 * Issues the order and payment HTTP requests for the dealer order screens. Each method asks the
 * RetrofitClient singleton for a GET, POST or PUT whose result goes to the caller's
 * BaseSubscriber. It then registers the returned subscription with RxApiManager under this
 * instance, so cancel() can drop every request this model started at once. Path segments carry the
 * order number, and POST bodies come from the caller's map.
 */
package com.ralletix.car.ui.order.dealer

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class OrderdealerModelImpl : OrderdealerModel {
    /**
     * 获取订单详情
     * */
    override fun setOrder(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>) {
        // The order number fills %s, so "A1" requests pledge/order/A1.
        val subscription = RetrofitClient.getInstance().get(1, String.format("pledge/order/%s", orderNo), baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }


    /**
     * 设置订单完成
     * */
    override fun setOrderFinished(context: Context, orderNo: String, baseSubscriber: BaseSubscriber<String>) {
        val params = ArrayMap<String, Any>()
        // Sends an empty body, so the order number in the path, e.g. loan/order/A1/finished, is
        // all the request carries.
        val subscription = RetrofitClient.getInstance().put(1, String.format("loan/order/%s/finished", orderNo), params, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setUserSignChange(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "pay/user/sign/change", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setUserAccounts(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(1, "pay/user/accounts", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    /**
     * 预付款接口
     * */
    override fun setDepositPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "pay/adv/pre", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    /**
     * 支付预付款接口
     * */
    override fun setPayDeposit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "pay/adv/confirm", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    /**
     * Cancels only subscriptions registered under this same instance, not other models' requests.
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

    /**
     * 获取订单列表
     * */
    override fun setOrderList(context: Context, baseSubscriber: BaseSubscriber<String>) {
        // Takes no filter, and the whole list comes from a fixed path.
        val subscription = RetrofitClient.getInstance().get(1, "loan/order/list", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

}
