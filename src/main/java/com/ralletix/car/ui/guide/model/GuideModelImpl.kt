/*
 * Fetches splash-ad data with a GET to init/ plus the current user's city code. The request is
 * tracked by this instance so that cancel() can drop it.
 */
package com.ralletix.car.ui.guide.model

import android.content.Context
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class GuideModelImpl : GuideModel {
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }

    override fun setAdvertising(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val o = (RetrofitClient.getInstance().get(-1,
                "init/" + UserInfoManager.getInstance().cityCode,
                baseSubscriber))
        RxApiManager.get().add(this, o)
    }
}
