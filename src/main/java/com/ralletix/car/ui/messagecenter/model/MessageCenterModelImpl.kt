/*
 * Sends the message center's HTTP calls through the shared Retrofit client. Each subscription is
 * registered in RxApiManager under this model instance, so cancel drops them all together. The
 * list request uses the page number from UserInfoManager, and the read request posts an empty map.
 */
package com.ralletix.car.ui.messagecenter.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.messagecenter.MessageCenterContract
import com.ralletix.car.util.LogUtil

class MessageCenterModelImpl:MessageCenterContract(),MessageCenterModel{
    override fun setPushRead(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().post(1, "notifys/push/read", ArrayMap<String,String>(), baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun setPushMsg(context: Context, map: ArrayMap<String, String>, baseSubscriber: BaseSubscriber<String>) {
        // The page size is fixed at 20, so a page number of 3 gives the path users/pushMsg/3/20.
        val subscription = RetrofitClient.getInstance().get(1, "users/pushMsg/"+ UserInfoManager.getInstance().nearbyListPageNum+"/20", map, baseSubscriber)
        LogUtil.log("tttt","setPushMsg=="+UserInfoManager.getInstance().nearbyListPageNum)
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

}
