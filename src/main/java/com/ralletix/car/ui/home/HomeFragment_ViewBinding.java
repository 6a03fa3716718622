/*
 * Binds the home fragment's views from its inflated layout into its fields, and clears them again
 * on unbind; the parent binding handles the title-bar views it inherits. The constructor calls
 * super first and then looks up each required view by id. Unbind clears the target reference
 * first, then nulls the home fields, and only then delegates to the parent.
 */
package com.ralletix.car.ui.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPTitleBarFragment_ViewBinding;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding extends MVPTitleBarFragment_ViewBinding {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with the quoted field name in its message if the id is absent or
    // the view has the wrong type.
    target.mPull = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPull'", PullToRefreshLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // v_top is bound as a plain View, so no type check or cast is applied.
    target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.fragment_home_weather = Utils.findRequiredViewAsType(source, R.id.fragment_home_weather, "field 'fragment_home_weather'", TextView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.fragment_home_banner, "field 'homeBanner'", Banner.class);
    target.RvHome = Utils.findRequiredViewAsType(source, R.id.RvHome, "field 'RvHome'", RecyclerView.class);
    target.ivHomeAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_home_advertising, "field 'ivHomeAdvertising'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing the target before the fields makes any later unbind call throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPull = null;
    target.mNestedScrollView = null;
    target.rl_top = null;
    target.v_top = null;
    target.iv_logo = null;
    target.fragment_home_weather = null;
    target.homeBanner = null;
    target.RvHome = null;
    target.ivHomeAdvertising = null;

    // The parent's views are released last, after this class's own fields are nulled.
    super.unbind();
  }
}
