/*
 * Writes DetailsActivity's orderNo into the saved-state Bundle under the key "orderNo", then reads
 * it back on restore. It does this through an InjectionHelper keyed by this saver's own class
 * name.
 */
package com.ralletix.car.ui.order.details

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Saves and restores the @State fields of [DetailsActivity]; looked up by its class name.
 */
class `DetailsActivity$$StateSaver`<T : DetailsActivity> : Injector.Object<T>() {

    override fun save(target: T, outState: Bundle) {
        HELPER.putString(outState, "orderNo", target.orderNo)
    }

    override fun restore(target: T, savedState: Bundle) {
        target.orderNo = HELPER.getString(savedState, "orderNo")
    }

    companion object {

        /**
         * Left empty: orderNo is a plain String and needs no custom Bundler.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper(
                "com.ralletix.car.ui.order.details.DetailsActivity\$\$StateSaver", BUNDLERS)
    }
}
