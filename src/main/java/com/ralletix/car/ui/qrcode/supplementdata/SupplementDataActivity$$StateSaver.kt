/*
 * Saves and restores the activity's mOrderNo under the Bundle key "mOrderNo" through an
 * Android-State InjectionHelper; save and restore must use the same key.
 */
package com.ralletix.car.ui.qrcode.supplementdata

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `SupplementDataActivity$$StateSaver`<T : SupplementDataActivity> : Injector.Object<T>() {
    override fun save(activity: T, outState: Bundle) {
        HELPER.putString(outState, "mOrderNo", activity.mOrderNo)
    }

    override fun restore(activity: T, savedState: Bundle) {
        activity.mOrderNo = HELPER.getString(savedState, "mOrderNo")
    }

    companion object {
        /**
         * Empty: no custom Bundler is registered for any field.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER =
            InjectionHelper("com.ralletix.car.ui.qrcode.supplementdata.SupplementDataActivity\$\$StateSaver", BUNDLERS)
    }
}
