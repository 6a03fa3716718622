/*
 * Wires the three input fields of ShippingaddressActivity to their views by id, searching the
 * window's decor view when no source view is given, and clears them again on unbind.
 */
package com.ralletix.car.ui.shippingaddress;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;
import com.ralletix.car.widget.ClearEditText;

public class ShippingaddressActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  private ShippingaddressActivity target;

  @UiThread
  public ShippingaddressActivity_ViewBinding(ShippingaddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingaddressActivity_ViewBinding(ShippingaddressActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type, so the
    // layout must contain all three.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", ClearEditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    ShippingaddressActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edPhone = null;
    target.edAddress = null;

    super.unbind();
  }
}
