/*
 * Declares the model call that submits verification data and delivers a string result to a
 * subscriber.
 */
package com.ralletix.car.ui.ocr.model

import android.content.Context
import android.support.v4.util.ArrayMap

import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface OcrModel : BaseModel {
    fun setVerify(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)
}
