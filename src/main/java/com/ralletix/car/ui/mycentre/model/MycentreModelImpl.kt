/*
 * Sends the preview GET through the shared RetrofitClient with the token header type. It registers
 * the returned subscription with RxApiManager under this model instance, so cancel can drop every
 * request the model started.
 */
package com.ralletix.car.ui.mycentre.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.http.RetrofitClient
import com.ralletix.car.http.RxApiManager

class MycentreModelImpl : MycentreModel {

    /**
     * The signed-in user's summary for the "me" tab (PreviewBean as JSON).
     */
    override fun setPreview(context: Context, baseSubscriber: BaseSubscriber<String>) {
        val subscription = RetrofitClient.getInstance().get(RetrofitClient.TOKEN, "users/preview", baseSubscriber)
        // The key is this instance, and cancel() passes the same key.
        RxApiManager.get().add(this, subscription)
    }

    override fun cancel() {
        RxApiManager.get().cancel(this)
    }
}
