/*
 * Finds each title-bar view of MVPTitleBarFragment by id in the given root and stores it in the
 * matching field, and unbind nulls the same fields exactly once. The fragment gets this binding
 * from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.ralletix.car.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class MVPTitleBarFragment_ViewBinding implements Unbinder {
  private MVPTitleBarFragment target;

  @UiThread
  public MVPTitleBarFragment_ViewBinding(MVPTitleBarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for typed lookups, if the view has another
    // class; the description string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mRealTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'mRealTitleBar'", ConstraintLayout.class);
    // Untyped lookup, since mTitleBarLine and compatPrimaryDark are plain View fields.
    target.mTitleBarLine = Utils.findRequiredView(source, R.id.tv_title_bar_line, "field 'mTitleBarLine'");
    target.mLeftBar = Utils.findRequiredViewAsType(source, R.id.ll_base_left_titlebar_container, "field 'mLeftBar'", LinearLayout.class);
    target.mRightBar = Utils.findRequiredViewAsType(source, R.id.ll_base_right_titlebar_container, "field 'mRightBar'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_center_titlebar, "field 'mTitle'", TextView.class);
    target.mLeftBarButton = Utils.findRequiredViewAsType(source, R.id.tv_base_left_titlebar, "field 'mLeftBarButton'", TextView.class);
    target.mRightBarButton = Utils.findRequiredViewAsType(source, R.id.tv_base_right_titlebar, "field 'mRightBarButton'", TextView.class);
    target.compatPrimaryDark = Utils.findRequiredView(source, R.id.compat_primary_dark, "field 'compatPrimaryDark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MVPTitleBarFragment target = this.target;
    // Clearing target first makes a second call fail here instead of writing to a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRealTitleBar = null;
    target.mTitleBarLine = null;
    target.mLeftBar = null;
    target.mRightBar = null;
    target.mTitle = null;
    target.mLeftBarButton = null;
    target.mRightBarButton = null;
    target.compatPrimaryDark = null;
  }
}
