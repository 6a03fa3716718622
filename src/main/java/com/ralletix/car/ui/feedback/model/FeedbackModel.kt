package com.ralletix.car.ui.feedback.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * Requests are sent through setSaveSuggestion; cancel() from BaseModel stops the pending ones.
 */
interface FeedbackModel : BaseModel {
    /**
     * 保存建议
     * @param context 上下文对象
     * @param map 请求参数
     * @param baseSubscriber 回调
     */
    fun setSaveSuggestion(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)
}
