/*
 * Writes DetailstreatyActivity's orderNo into a Bundle under the key "orderNo" and reads it back
 * through the state library's InjectionHelper. BUNDLERS stays empty because the only saved value
 * is a String. Restoring from a bundle without the key throws at the !! check.
 */
package com.ralletix.car.ui.order.detailstreaty

import android.os.Bundle

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

import java.util.HashMap

public class `DetailstreatyActivity$$StateSaver`<T : DetailstreatyActivity>: Injector.Object<T>() {

  override fun save(target: T, state: Bundle) {
    HELPER.putString(state, "orderNo", target.orderNo)
  }

  override fun restore(target: T, state: Bundle?) {
    target.orderNo = HELPER.getString(state, "orderNo")!!
  }

  companion object {
    private val HELPER: InjectionHelper
    private val BUNDLERS: HashMap<String, Bundler<*>>

    init {
      BUNDLERS = HashMap<String, Bundler<*>>()
      HELPER = InjectionHelper(
          "com.ralletix.car.ui.order.detailstreaty.DetailstreatyActivity\$\$StateSaver", BUNDLERS)
    }
  }
}
