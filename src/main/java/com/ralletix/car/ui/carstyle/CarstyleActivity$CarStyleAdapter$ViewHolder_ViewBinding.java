/*
 * Binds a section row of the car-style list: the section title text and the nested RecyclerView
 * that holds that section's pictures. Both views are looked up in the row when the binding is
 * created, and unbind clears both fields on the holder.
 */
package com.ralletix.car.ui.carstyle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class CarstyleActivity$CarStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarstyleActivity.CarStyleAdapter.ViewHolder target;

  @UiThread
  public CarstyleActivity$CarStyleAdapter$ViewHolder_ViewBinding(CarstyleActivity.CarStyleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTv_carstyle_name = Utils.findRequiredViewAsType(source, R.id.tv_carmall_carstyle_name, "field 'mTv_carstyle_name'", TextView.class);
    // This must resolve as a RecyclerView, since CarStyleAdapter sets a grid layout manager and an
    // adapter on it at every bind.
    target.mRv_Carstyle_item = Utils.findRequiredViewAsType(source, R.id.rv_carstyle_item, "field 'mRv_Carstyle_item'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarstyleActivity.CarStyleAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_carstyle_name = null;
    target.mRv_Carstyle_item = null;
  }
}
