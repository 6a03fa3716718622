package com.ralletix.car.ui.selectcar.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * Car search and the head advert, shared by the choose-a-car tab and the new-car list.
 */
interface SelectCarModel : BaseModel {
    /**
     * 按条件搜索车辆；code 200 带 ChooseCarBean，code 5001 带 SimilarityBean
     */
    fun setSearch(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>)

    /** 选车头部广告 */
    fun setChooseCarHeadAdvertising(context: Context, baseSubscriber: BaseSubscriber<String>)
}
