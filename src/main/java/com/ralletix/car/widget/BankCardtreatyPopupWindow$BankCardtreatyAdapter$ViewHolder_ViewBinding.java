/*
 * Connects the three views of a usable-account row (icon, bank name, check text) to the matching
 * ViewHolder fields and releases them on unbind. The constructor looks each view up by id in
 * source and throws if one is missing or of the wrong type; unbind may run only once per binding.
 */
package com.ralletix.car.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletix.car.R;

/**
 * 银行卡协议 ViewHolder
 *
 */
public class BankCardtreatyPopupWindow$BankCardtreatyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankCardtreatyPopupWindow.BankCardtreatyAdapter.ViewHolder target;

  @UiThread
  public BankCardtreatyPopupWindow$BankCardtreatyAdapter$ViewHolder_ViewBinding(BankCardtreatyPopupWindow.BankCardtreatyAdapter.ViewHolder target,
                                                                                View source) {
    this.target = target;

    target.tvicon = Utils.findRequiredViewAsType(source, R.id.tvicon, "field 'tvicon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardtreatyPopupWindow.BankCardtreatyAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tvicon = null;
    target.tvBankName = null;
    target.tvYes = null;
  }
}
