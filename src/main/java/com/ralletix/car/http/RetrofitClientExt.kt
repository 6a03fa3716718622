/*
 * Extension helpers that build JSON request bodies and run Rx calls on IO threads with main-thread
 * delivery. Each resulting Subscription is registered with RxApiManager under a caller-given tag.
 */
package com.ralletix.car.http

import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 提交请求，并把订阅交给 RxApiManager 管理
 */
fun <T> Observable<BaseResponse<T>>.submitRequest(tag: Any, subscribe: Subscriber<BaseResponse<T>>) {
    RxApiManager.get().add(tag, this
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscribe))
}

/**
 * 把 Map 转成 json 请求体
 */
fun Map<String, Any>.toJsonBody(): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(this).toString())

/**
 * Lets subscriptions made elsewhere, such as by RetrofitClient's wrappers, join the same tag.
 */
fun Subscription.addToManager(tag: Any) {
    RxApiManager.get().add(tag, this)
}
