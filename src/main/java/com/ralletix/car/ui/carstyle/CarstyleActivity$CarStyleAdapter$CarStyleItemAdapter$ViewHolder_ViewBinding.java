/*
 * Binds the single image view of a picture cell in the car-style grid and releases it. The
 * constructor requires carstyle_rv_item to exist as an ImageView in the cell. unbind nulls the
 * field so the holder stops referencing the view.
 */
package com.ralletix.car.ui.carstyle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class CarstyleActivity$CarStyleAdapter$CarStyleItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarstyleActivity.CarStyleAdapter.CarStyleItemAdapter.ViewHolder target;

  @UiThread
  public CarstyleActivity$CarStyleAdapter$CarStyleItemAdapter$ViewHolder_ViewBinding(CarstyleActivity.CarStyleAdapter.CarStyleItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.carstyleRvItem = Utils.findRequiredViewAsType(source, R.id.carstyle_rv_item, "field 'carstyleRvItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarstyleActivity.CarStyleAdapter.CarStyleItemAdapter.ViewHolder target = this.target;
    // Throws on a second unbind because target was already cleared. Per @CallSuper, any subclass
    // overriding unbind must call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carstyleRvItem = null;
  }
}
