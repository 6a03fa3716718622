/*
 * Connects the three views of a disabled-account row (icon, single-transaction limit text, bank
 * name) to the matching ViewHolder fields and releases them on unbind. Each lookup by id in source
 * throws if the view is missing or of the wrong type, and unbind may run only once per binding.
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
 * 银行卡弹窗 ViewHolder
 *
 */
public class BankCardtreatyPopupWindow$BankCardtreatyAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private BankCardtreatyPopupWindow.BankCardtreatyAdapter1.ViewHolder target;

  @UiThread
  public BankCardtreatyPopupWindow$BankCardtreatyAdapter1$ViewHolder_ViewBinding(BankCardtreatyPopupWindow.BankCardtreatyAdapter1.ViewHolder target,
                                                                                 View source) {
    this.target = target;

    target.tvicon = Utils.findRequiredViewAsType(source, R.id.tvicon, "field 'tvicon'", ImageView.class);
    target.tvBankQuotaOnce = Utils.findRequiredViewAsType(source, R.id.tv_bank_quotaOnce, "field 'tvBankQuotaOnce'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardtreatyPopupWindow.BankCardtreatyAdapter1.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tvicon = null;
    target.tvBankQuotaOnce = null;
    target.tvBankName = null;
  }
}
