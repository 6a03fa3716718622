/*
 * Sends the QR-code loan flow's requests through the shared RetrofitClient, each with
 * RetrofitClient.TOKEN. Every resulting Subscription is registered with RxApiManager under this
 * model instance, so cancel drops them all together. The Context parameters are not passed on to
 * any request.
 */
package com.ralletix.car.ui.qrcode.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import rx.Subscription

class QrCodeModelImpl : QrCodeModel {

    /**
     * The offer id is read from UserInfoManager when the call is made, so auditcode must be set
     * first. For example, auditcode "88" requests "loan/audit/88".
     */
    override fun setLoanExamine(context: Context, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().get(RetrofitClient.TOKEN, "loan/audit/" + UserInfoManager.getInstance().auditcode, baseSubscriber))
    }

    /**
     * The provenceCode and cityCode map is passed with the GET request.
     */
    override fun setLicenceplate(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().get(RetrofitClient.TOKEN, "common/licence/plate/city", map, baseSubscriber))
    }

    override fun setOrderCheck(context: Context, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().get(RetrofitClient.TOKEN, "loan/order/check", baseSubscriber))
    }

    override fun setBuyCarInfo(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().post(RetrofitClient.TOKEN, "loan/order", map, baseSubscriber))
    }

    /**
     * Posts the qualification data to "loan/audit".
     */
    override fun setTongXunLu(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().post(RetrofitClient.TOKEN, "loan/audit", map, baseSubscriber))
    }

    /**
     * Posts to "loan/examine".
     */
    override fun setLoanAudit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().post(RetrofitClient.TOKEN, "loan/examine", map, baseSubscriber))
    }

    override fun setLoanLookresult(context: Context, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().get(RetrofitClient.TOKEN, "loan/lookresult", baseSubscriber))
    }

    /**
     * type goes into the path as it is: "social" requests "loan/supplement/social", and "gjj"
     * requests "loan/supplement/gjj".
     */
    override fun setJumpH5Url(context: Context, type: String, baseSubscriber: BaseSubscriber<String>) {
        add(RetrofitClient.getInstance().get(RetrofitClient.TOKEN, "loan/supplement/$type", baseSubscriber))
    }

    // Registered under this model so that cancel() drops every pending request.
    private fun add(subscription: Subscription) {
        RxApiManager.get().add(this, subscription)
    }

    /**
     * Cancels by this instance as owner, so other models' requests stay pending.
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
