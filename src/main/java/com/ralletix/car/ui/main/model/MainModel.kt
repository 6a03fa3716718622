package com.ralletix.car.ui.main.model

import android.content.Context
import com.ralletix.car.http.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel
import rx.Subscriber

/**
 * The main screen's shared requests.
 */
interface MainModel : BaseModel {

    /**
     * The signed-in user's verified real name; the data is the name.
     */
    fun getUserRealName(context: Context, baseSubscriber: BaseSubscriber<String>)

    /** 选车筛选条件 */
    fun getPrerequisite(context: Context, baseSubscriber: BaseSubscriber<String>)

    /** 当前城市的服务大厅 */
    fun getServiceHall(context: Context, baseSubscriber: BaseSubscriber<String>)

    /** 客服电话与服务时间 */
    fun getServicePhone(context: Context, baseSubscriber: BaseSubscriber<String>)

    /** 是否有今日应还款 */
    fun getTodayRepayment(subscriber: Subscriber<BaseResponse<Boolean>>)
}
