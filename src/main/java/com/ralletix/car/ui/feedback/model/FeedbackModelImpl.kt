/*
 * Sends the feedback parameters as a POST to users/suggestion/save and passes the result to the
 * caller's subscriber.
 */
package com.ralletix.car.ui.feedback.model

import android.content.Context
import android.support.v4.util.ArrayMap
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager
import com.ralletix.car.ui.feedback.FeedbackContract

/**
 * Title: FeedbackModelImpl <br></br>
 */
class FeedbackModelImpl : FeedbackContract(), FeedbackModel {
    override fun setSaveSuggestion(context: Context, map: ArrayMap<String, Any>, baseSubscriber: BaseSubscriber<String>) {
        val observable = RetrofitClient.getInstance().post(1, "users/suggestion/save",map, baseSubscriber)
        // cancel() looks requests up by this same instance, so without this registration they
        // could not be cancelled.
        RxApiManager.get().add(this, observable)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
