/*
 * Attaches the title and divider text views of a bottom-dialog row holder by id, and clears them
 * on unbind; a second unbind throws because the target reference is already null.
 */
package com.ralletix.car.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class BottomDialog$DialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottomDialog.DialogAdapter.ViewHolder target;

  @UiThread
  public BottomDialog$DialogAdapter$ViewHolder_ViewBinding(
      BottomDialog.DialogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDialog.DialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes any repeated call fail at the null check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.tvLine = null;
  }
}
