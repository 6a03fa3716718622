/*
 * Assigns MVPBaseActivity's nine title-bar fields by view id, and sets them back to null on
 * unbind.
 */
package com.ralletix.car.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class MVPBaseActivity_ViewBinding implements Unbinder {
  private MVPBaseActivity target;

  /**
   * Searches the window's decor view, so ids anywhere in the activity's hierarchy are found.
   */
  @UiThread
  public MVPBaseActivity_ViewBinding(MVPBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MVPBaseActivity_ViewBinding(MVPBaseActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field given in the text, when its id is
    // missing. Binding therefore fails at once rather than leaving a null field.
    target.compatPrimaryDark = Utils.findRequiredView(source, R.id.compat_primary_dark, "field 'compatPrimaryDark'");
    target.mLeftBarButton = Utils.findRequiredViewAsType(source, R.id.tv_base_left_titlebar, "field 'mLeftBarButton'", TextView.class);
    target.mLeftBar = Utils.findRequiredViewAsType(source, R.id.ll_base_left_titlebar_container, "field 'mLeftBar'", LinearLayout.class);
    target.mRightBarButton = Utils.findRequiredViewAsType(source, R.id.tv_base_right_titlebar, "field 'mRightBarButton'", TextView.class);
    target.mRightBar = Utils.findRequiredViewAsType(source, R.id.ll_base_right_titlebar_container, "field 'mRightBar'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_center_titlebar, "field 'mTitle'", TextView.class);
    target.mRealTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRealTitleBar'", ViewGroup.class);
    target.mTitleBarLine = Utils.findRequiredView(source, R.id.tv_title_bar_line, "field 'mTitleBarLine'");
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mTitleBar'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVPBaseActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compatPrimaryDark = null;
    target.mLeftBarButton = null;
    target.mLeftBar = null;
    target.mRightBarButton = null;
    target.mRightBar = null;
    target.mTitle = null;
    target.mRealTitleBar = null;
    target.mTitleBarLine = null;
    target.mTitleBar = null;
  }
}
