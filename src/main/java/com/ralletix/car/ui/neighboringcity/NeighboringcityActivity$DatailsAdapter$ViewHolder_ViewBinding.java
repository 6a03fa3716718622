/*
 * Binds the six views of one car card in the nearby-city detail grid to the fields of its
 * ViewHolder, looking each one up by id in the inflated item view. unbind() drops all six
 * references. The icon id is resolved through the banner library's R class, while the other five
 * come from the app's R class.
 */
package com.ralletix.car.ui.neighboringcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.R;

public class NeighboringcityActivity$DatailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); a null value is what marks the bindings as already
   * cleared.
   */
  private NeighboringcityActivity.DatailsAdapter.ViewHolder target;

  @UiThread
  public NeighboringcityActivity$DatailsAdapter$ViewHolder_ViewBinding(
      NeighboringcityActivity.DatailsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or has
    // the wrong type. The bare R here resolves to the imported banner library class, which is why
    // the other lines spell out the app's R in full.
    target.fragmentHomeRvIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'fragmentHomeRvIcon'", ImageView.class);
    target.fragmentHomeRvCarName = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_car_name, "field 'fragmentHomeRvCarName'", TextView.class);
    target.fragmentHomeRvTextviewCarType = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_car_type, "field 'fragmentHomeRvTextviewCarType'", TextView.class);
    target.fragmentHomeRvTextviewDownPayment = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_down_payment, "field 'fragmentHomeRvTextviewDownPayment'", TextView.class);
    target.llItemHome = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.ll_item_home, "field 'llItemHome'", ConstraintLayout.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.image_title, "field 'imageTitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighboringcityActivity.DatailsAdapter.ViewHolder target = this.target;
    // A second unbind() call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHomeRvIcon = null;
    target.fragmentHomeRvCarName = null;
    target.fragmentHomeRvTextviewCarType = null;
    target.fragmentHomeRvTextviewDownPayment = null;
    target.llItemHome = null;
    target.imageTitle = null;
  }
}
