/*
 * Binds the seven views of one car tile in the home grid to its view holder's fields, looking each
 * id up under the item view passed in. On unbind it nulls every field so the holder stops
 * referencing those views. Six lookups also check the view class, while v_center only has to
 * exist.
 */
package com.ralletix.car.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.R;

public class HomeFragment$HomeAdapter$HomeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.HomeAdapter.HomeRecyclerAdapter.ViewHolder target;

  @UiThread
  public HomeFragment$HomeAdapter$HomeRecyclerAdapter$ViewHolder_ViewBinding(
      HomeFragment.HomeAdapter.HomeRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The icon id comes from the banner library's R class, imported here as R, which matches the
    // holder's own annotation; every other id is spelled out with the app's R.
    target.fragmentHomeRvIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'fragmentHomeRvIcon'", ImageView.class);
    // findRequiredView checks only that the view is present, so v_center may be any View subtype.
    target.v_center = Utils.findRequiredView(source, com.ralletix.car.R.id.v_center, "field 'v_center'");
    target.fragmentHomeRvCarName = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_car_name, "field 'fragmentHomeRvCarName'", TextView.class);
    target.fragmentHomeRvTextviewCarType = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_car_type, "field 'fragmentHomeRvTextviewCarType'", TextView.class);
    target.mTvdownpayment = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_down_payment, "field 'mTvdownpayment'", TextView.class);
    target.mImagetitle = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.image_title, "field 'mImagetitle'", ImageView.class);
    target.mLlitemhome = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.ll_item_home, "field 'mLlitemhome'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.HomeAdapter.HomeRecyclerAdapter.ViewHolder target = this.target;
    // this.target is cleared before the fields, so a repeated unbind throws instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHomeRvIcon = null;
    target.v_center = null;
    target.fragmentHomeRvCarName = null;
    target.fragmentHomeRvTextviewCarType = null;
    target.mTvdownpayment = null;
    target.mImagetitle = null;
    target.mLlitemhome = null;
  }
}
