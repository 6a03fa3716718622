/*
 * Binds the two views of a home module row holder, the nested list and the module title, to its
 * fields when it is constructed, and clears them again on unbind.
 */
package com.ralletix.car.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class HomeFragment$HomeAdapter$Holder_ViewBinding implements Unbinder {
  private HomeFragment.HomeAdapter.Holder target;

  @UiThread
  public HomeFragment$HomeAdapter$Holder_ViewBinding(HomeFragment.HomeAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing under source or
    // the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.HomeAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvCar = null;
  }
}
