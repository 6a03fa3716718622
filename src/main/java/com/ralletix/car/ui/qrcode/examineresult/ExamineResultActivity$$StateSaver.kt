/*
 * Saves ExamineResultActivity's mType and mOrderNo into the instance-state Bundle, and restores
 * them, through StateSaver's InjectionHelper. Each field is stored under a key named after it.
 */
package com.ralletix.car.ui.qrcode.examineresult

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `ExamineResultActivity$$StateSaver`<T : ExamineResultActivity> : Injector.Object<T>() {
    override fun save(activity: T, outState: Bundle) {
        HELPER.putInt(outState, "mType", activity.mType)
        HELPER.putString(outState, "mOrderNo", activity.mOrderNo)
    }

    /**
     * restore must read the same keys that save wrote. Renaming a key on one side only loses that
     * value when state is restored.
     */
    override fun restore(activity: T, savedState: Bundle) {
        activity.mType = HELPER.getInt(savedState, "mType")
        activity.mOrderNo = HELPER.getString(savedState, "mOrderNo")
    }

    companion object {
        /**
         * Left empty because both fields are an Int and a String, which are written without custom
         * Bundlers.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER =
            InjectionHelper("com.ralletix.car.ui.qrcode.examineresult.ExamineResultActivity\$\$StateSaver", BUNDLERS)
    }
}
