/*
 * Wires a city row's views into the CarcityActivity list holder and clears them again. The
 * constructor looks up both text views in the row and stores them on the holder. unbind nulls them
 * so the holder stops referencing the views, and it may run only once.
 */
package com.ralletix.car.ui.carcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class CarcityActivity$CarcityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarcityActivity.CarcityAdapter.ViewHolder target;

  @UiThread
  public CarcityActivity$CarcityAdapter$ViewHolder_ViewBinding(CarcityActivity.CarcityAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks this id or the view is not a TextView.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarcityActivity.CarcityAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvLine = null;
  }
}
