/*
 * Binds the views of one city row in the outer nearby-city list to its ViewHolder: the title, the
 * clickable top area, the inner car grid, the footer, the car block and the root container.
 * unbind() nulls each of these fields and throws if it is called twice.
 */
package com.ralletix.car.ui.neighboringcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class NeighboringcityActivity$NeighboringcityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NeighboringcityActivity.NeighboringcityAdapter.ViewHolder target;

  @UiThread
  public NeighboringcityActivity$NeighboringcityAdapter$ViewHolder_ViewBinding(
      NeighboringcityActivity.NeighboringcityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvNeighboring = Utils.findRequiredViewAsType(source, R.id.tv_neighboring, "field 'tvNeighboring'", TextView.class);
    // Uses findRequiredView with no cast because the topBackground field is declared as a plain
    // View.
    target.topBackground = Utils.findRequiredView(source, R.id.topBackground, "field 'topBackground'");
    target.rvNeighboring = Utils.findRequiredViewAsType(source, R.id.rv_neighboring, "field 'rvNeighboring'", RecyclerView.class);
    // The il_footer id feeds mil_footer and ll_neighboring_root feeds ll1, so the field names
    // differ from the id names.
    target.mil_footer = Utils.findRequiredViewAsType(source, R.id.il_footer, "field 'mil_footer'", ViewGroup.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_neighboring_root, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighboringcityActivity.NeighboringcityAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind() call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNeighboring = null;
    target.topBackground = null;
    target.rvNeighboring = null;
    target.mil_footer = null;
    target.llCar = null;
    target.ll1 = null;
  }
}
