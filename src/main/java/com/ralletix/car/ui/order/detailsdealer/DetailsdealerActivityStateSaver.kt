/*
 * Writes DetailsdealerActivity's orderNo into a Bundle under "orderNo" and reads it back on
 * restore, using the state library's InjectionHelper.
 */
package com.ralletix.car.ui.order.detailsdealer

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

class `DetailsdealerActivity$$StateSaver`<T : DetailsdealerActivity> : Injector.Object<T>() {

    override fun save(activity: T, state: Bundle) {
        HELPER.putString(state, "orderNo", activity.orderNo)
    }

    override fun restore(activity: T, state: Bundle) {
        activity.orderNo = HELPER.getString(state, "orderNo")
    }

    companion object {

        /**
         * Empty, because a plain String needs no custom bundler.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER =
            InjectionHelper("com.ralletix.car.ui.order.detailsdealer.DetailsdealerActivity\$\$StateSaver", BUNDLERS)
    }


}
