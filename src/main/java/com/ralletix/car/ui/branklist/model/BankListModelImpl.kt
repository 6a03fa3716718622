/*
 * Sends the bank-account and card-binding requests through RetrofitClient and registers each
 * subscription with RxApiManager, keyed by this model, so cancel() stops whichever are still
 * pending. Binding a card takes setSignPre, then setSignCall with the signed order from the
 * pre-bind reply. setUserSignChange switches the default card.
 */
package com.ralletix.car.ui.branklist.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class BankListModelImpl : BankListModel {
    /**
     * Each reply reaches baseSubscriber unparsed, as a String.
     */
    override fun getAccounts(context: Context, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(1, "pay/user/accounts", baseSubscriber))
    }

    override fun setUserSignChange(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().post(1, "pay/user/sign/change", map, baseSubscriber))
    }

    /**
     * 预绑卡: the reply names the signing channel and the order to sign.
     */
    override fun setSignPre(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().post(1, "pay/bankcard/pre", map, baseSubscriber))
    }

    /**
     * 绑卡确认: the signed order and its agreement number.
     */
    override fun setSignCall(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().post(1, "pay/bankcard", map, baseSubscriber))
    }

    /**
     * Covers every call above, since they all register under this same instance.
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
