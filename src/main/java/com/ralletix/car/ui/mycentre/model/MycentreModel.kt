/*
 * Declares the model call that fetches a preview and passes the raw string response to the
 * subscriber.
 */
package com.ralletix.car.ui.mycentre.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

interface MycentreModel : BaseModel {
    fun setPreview(context: Context, baseSubscriber: BaseSubscriber<String>)
}
