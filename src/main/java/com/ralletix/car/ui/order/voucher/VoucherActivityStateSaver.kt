/*
 * Saves the five @State fields of VoucherActivity into a Bundle and reads them back through an
 * InjectionHelper bound to this class name. Keys must match between save and restore, including
 * their mixed capitalization. mTempImageUriList is stored as a Parcelable array.
 */
package com.ralletix.car.ui.order.voucher

import android.net.Uri
import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.ralletix.car.bean.ServerArchiveInfo
import java.util.HashMap

open class `VoucherActivity$$StateSaver`<T : VoucherActivity> : Injector.Object<T>() {
    override fun save(target: T, state: Bundle) {
        HELPER.putParcelableArray(state, "mTempImageUriList", target.mTempImageUriList)
        HELPER.putBoolean(state, "MAppend", target.mAppend)
        HELPER.putParcelable(state, "MArchiveInfo", target.mArchiveInfo)
        HELPER.putInt(state, "MImageIndex", target.mImageIndex)
        HELPER.putInt(state, "MEditType", target.mEditType)
    }

    override fun restore(target: T, state: Bundle) {
        // The Parcelable array is copied back into Uri entries; only Uri values are saved under this
        // key.
        target.mTempImageUriList = (HELPER.getParcelableArray(state, "mTempImageUriList") as Array<*>).let { arr -> Array<Uri?>(arr.size) { arr[it] as Uri? } }
        target.mAppend = HELPER.getBoolean(state, "MAppend")
        target.mArchiveInfo = HELPER.getParcelable(state, "MArchiveInfo") as ServerArchiveInfo?
        target.mImageIndex = HELPER.getInt(state, "MImageIndex")
        target.mEditType = HELPER.getInt(state, "MEditType")
    }

    companion object {
        /**
         * Empty, so no custom Bundler is registered and each field uses the helper's built-in
         * types.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("com.ralletix.car.ui.order.voucher.VoucherActivity\$\$StateSaver", BUNDLERS)
    }
}
