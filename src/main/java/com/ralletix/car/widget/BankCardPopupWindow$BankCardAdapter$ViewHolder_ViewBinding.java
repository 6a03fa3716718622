/*
 * Connects a bank-card row holder to its two text views by id and later detaches them; unbind may
 * run once, as a second call finds the target already cleared and throws.
 */
package com.ralletix.car.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class BankCardPopupWindow$BankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankCardPopupWindow.BankCardAdapter.ViewHolder target;

  @UiThread
  public BankCardPopupWindow$BankCardAdapter$ViewHolder_ViewBinding(
      BankCardPopupWindow.BankCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row
    // layout.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardPopupWindow.BankCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvYes = null;
  }
}
