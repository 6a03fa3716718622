/*
 * Links the four views of one grid row to the fields of CitySuvActivity.CitySuvAdapter.ViewHolder
 * and later releases them. The constructor looks up each view by id inside the row's root view and
 * stores it on the holder. unbind drops those references and may run only once per binding.
 */
package com.ralletix.car.ui.service.citysuv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.R;

public class CitySuvActivity$CitySuvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CitySuvActivity.CitySuvAdapter.ViewHolder target;

  @UiThread
  public CitySuvActivity$CitySuvAdapter$ViewHolder_ViewBinding(
      CitySuvActivity.CitySuvAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // row or the view is not of the requested class, so a layout mismatch shows up as soon as the
    // holder is created.
    target.fragmentHomeRvIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'fragmentHomeRvIcon'", ImageView.class);
    target.fragmentHomeRvCarName = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_car_name, "field 'fragmentHomeRvCarName'", TextView.class);
    target.fragmentHomeRvTextviewCarType = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_car_type, "field 'fragmentHomeRvTextviewCarType'", TextView.class);
    target.fragmentHomeRvTextviewDownPayment = Utils.findRequiredViewAsType(source, com.ralletix.car.R.id.fragment_home_rv_textview_down_payment, "field 'fragmentHomeRvTextviewDownPayment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySuvActivity.CitySuvAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHomeRvIcon = null;
    target.fragmentHomeRvCarName = null;
    target.fragmentHomeRvTextviewCarType = null;
    target.fragmentHomeRvTextviewDownPayment = null;
  }
}
