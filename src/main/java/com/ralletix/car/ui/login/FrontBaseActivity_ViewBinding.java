/*
 * Binds FrontBaseActivity's title-bar views into its fields and routes clicks on the left and
 * right containers to its onClick, then undoes both on unbind. The one-argument constructor uses
 * the window's decor view as the root to search. The two clickable views are kept in their own
 * fields, so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.ralletix.car.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class FrontBaseActivity_ViewBinding implements Unbinder {
  private FrontBaseActivity target;

  private View llLeftView;
  private View llRightView;

  @UiThread
  public FrontBaseActivity_ViewBinding(FrontBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrontBaseActivity_ViewBinding(final FrontBaseActivity target, View source) {
    this.target = target;

    target.compatPrimaryDark = Utils.findRequiredView(source, R.id.compat_primary_dark, "field 'compatPrimaryDark'");
    View view;
    // The left container is looked up once; the same view is cast for llLeft and given the click
    // listener, and the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_base_left_titlebar_container, "field 'llLeft' and method 'onClick'");
    target.llLeft = Utils.castView(view, R.id.ll_base_left_titlebar_container, "field 'llLeft'", LinearLayout.class);
    llLeftView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first has been
    // handled on the main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_base_right_titlebar_container, "field 'llRight' and method 'onClick'");
    target.llRight = Utils.castView(view, R.id.ll_base_right_titlebar_container, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are plain lookups with no click handling.
    target.mRelativeBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRelativeBar'", ViewGroup.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_base_center_titlebar, "field 'mTitleBar'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right_titlebar, "field 'tvRight'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FrontBaseActivity target = this.target;
    // Nulling the target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compatPrimaryDark = null;
    target.llLeft = null;
    target.llRight = null;
    target.mRelativeBar = null;
    target.mTitleBar = null;
    target.tvRight = null;

    // Listeners are removed because each anonymous listener holds the activity, and the views
    // would otherwise keep it reachable.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
