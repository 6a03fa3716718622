/*
 * Saves StateActivity's type and num ints into a Bundle under the keys "type" and "num", and
 * restores them from it, through the evernote state library's InjectionHelper. save and restore
 * must use the same keys, or a restored screen reads 0.
 */
package com.ralletix.car.ui.ocr.state

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `StateActivity$$StateSaver`<T : StateActivity> : Injector.Object<T>() {
    override fun save(activity: T, outState: Bundle) {
        HELPER.putInt(outState, "type", activity.type)
        HELPER.putInt(outState, "num", activity.num)
    }

    override fun restore(activity: T, savedState: Bundle) {
        activity.type = HELPER.getInt(savedState, "type")
        activity.num = HELPER.getInt(savedState, "num")
    }

    companion object {
        /**
         * Empty because both fields are plain ints, so no custom Bundler is needed.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER =
            InjectionHelper("com.ralletix.car.ui.ocr.state.StateActivity\$\$StateSaver", BUNDLERS)
    }
}
