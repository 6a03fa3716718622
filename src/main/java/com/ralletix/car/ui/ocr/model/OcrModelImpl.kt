/*
 * Sends the OCR verification data to the recognition endpoint and tracks the resulting
 * subscription so that it can be cancelled later.
 */
package com.ralletix.car.ui.ocr.model

import android.content.Context
import android.support.v4.util.ArrayMap

import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.ocr.OcrContract

class OcrModelImpl : OcrContract(), OcrModel {
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

    override fun setVerify(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        // The subscription is registered with this instance as its key, and cancel() uses the same
        // key to drop it.
        val subscription = RetrofitClient.getInstance().post(1, "loan/Recognition", map, baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

}
