/*
 * Issues the main screen's requests. Most go through RetrofitClient.get with a path and a
 * BaseSubscriber, while the repayment flag goes through the CommonService interface, runs on the
 * io scheduler and is observed on the main thread. Every subscription is registered in
 * RxApiManager under this model, so cancel() stops all of them together.
 */
package com.ralletix.car.ui.main.model

import android.content.Context
import com.ralletix.car.bean.UserInfoManager
import com.ralletix.car.http.BaseResponse
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.http.service.CommonService
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainModelImpl : MainModel {

    override fun getUserRealName(context: Context, baseSubscriber: BaseSubscriber<String>) {
        // Uses the TOKEN mode, while the other get calls in this class use NONE.
        val subscription = RetrofitClient.getInstance().get(RetrofitClient.TOKEN, "user/realname", baseSubscriber)
        RxApiManager.get().add(this, subscription)
    }

    override fun getPrerequisite(context: Context, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(RetrofitClient.NONE, "car/prerequisite", baseSubscriber))
    }

    override fun getServiceHall(context: Context, baseSubscriber: BaseSubscriber<String>) {
        // The hall belongs to the city chosen when the call is made.
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(RetrofitClient.NONE,
                "servicehall/" + UserInfoManager.getInstance().cityCode, baseSubscriber))
    }

    override fun getServicePhone(context: Context, baseSubscriber: BaseSubscriber<String>) {
        RxApiManager.get().add(this, RetrofitClient.getInstance().get(RetrofitClient.NONE, "common/servicephone", baseSubscriber))
    }

    override fun getTodayRepayment(subscriber: Subscriber<BaseResponse<Boolean>>) {
        // observeOn delivers the answer on the main thread, where MainPresenter writes the flag
        // into UserInfoManager.
        val subscription = RetrofitClient.service(CommonService::class.java).todayRepayment(RetrofitClient.TOKEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        RxApiManager.get().add(this, subscription)
    }

    /**
     * Cancels what was registered under this instance as the key.
     */
    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
