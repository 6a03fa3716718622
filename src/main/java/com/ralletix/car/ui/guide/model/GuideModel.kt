package com.ralletix.car.ui.guide.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * Model for the splash ad; pending requests are stopped through cancel().
 */
interface GuideModel : BaseModel {
    /**
     * 获取开屏广告数据
     * @param context 上下文对象
     * @param baseSubscriber 回调
     */
    fun setAdvertising(context: Context, baseSubscriber: BaseSubscriber<String>)

}
