/*
 * Binds the car-style activity's outer RecyclerView on top of the base activity's bindings.
 * Construction runs the base binding first and then requires rv_carmall_carstyle_name in the
 * source view. unbind clears this field before the base unbind clears the base fields.
 */
package com.ralletix.car.ui.carstyle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class CarstyleActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  private CarstyleActivity target;

  @UiThread
  public CarstyleActivity_ViewBinding(CarstyleActivity activity) {
    // With no source given, the window's decor view is searched, covering the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CarstyleActivity_ViewBinding(CarstyleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvCarmallCarstyleName = Utils.findRequiredViewAsType(source, R.id.rv_carmall_carstyle_name, "field 'rvCarmallCarstyleName'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarstyleActivity target = this.target;
    // A second unbind throws here, before super.unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCarmallCarstyleName = null;

    super.unbind();
  }
}
