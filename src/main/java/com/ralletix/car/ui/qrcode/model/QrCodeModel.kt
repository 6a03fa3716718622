package com.ralletix.car.ui.qrcode.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * The QR-code loan flow's calls: the scanned offer, licence-plate cities, the order check, the
 * order, its audit and examination, the examination result and the supplement pages.
 */
interface QrCodeModel : BaseModel {

    /**
     * The offer of the scanned code held in UserInfoManager.auditcode (a LoanAuditBean).
     */
    fun setLoanExamine(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * map: provenceCode and cityCode of the store; answers the cities a car can be registered in.
     */
    fun setLicenceplate(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>)

    /**
     * The number of the user's order still under review, or "null".
     */
    fun setOrderCheck(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * Places the order for the offer (an OrderBean).
     */
    fun setBuyCarInfo(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * Submits the applicant's qualification data, for an order or on its own.
     */
    fun setTongXunLu(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * Starts the examination of the submitted qualification data.
     */
    fun setLoanAudit(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /**
     * The state of the user's latest examination, or "null" when there is none.
     */
    fun setLoanLookresult(context: Context, baseSubscriber: BaseSubscriber<String>)

    /**
     * The supplement page and its redirect address for type "social" or "gjj".
     */
    fun setJumpH5Url(context: Context, type: String, baseSubscriber: BaseSubscriber<String>)

    /**
     * Cancels this model's requests, as cancel().
     */
    fun cancel8() {
        cancel()
    }
}
