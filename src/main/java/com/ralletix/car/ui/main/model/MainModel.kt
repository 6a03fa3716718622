package com.ralletix.car.ui.main.model

import android.content.Context
import com.ralletix.car.http.BaseSubscriber
import com.ralletix.car.model.BaseModel

/**
 * The main screen's shared requests.
 */
interface MainModel : BaseModel {

    /**
     * The signed-in user's verified real name; the data is the name.
     */
    fun getUserRealName(context: Context, baseSubscriber: BaseSubscriber<String>)
}
