/*
 * Binds PasswordFragment's view fields and listeners to the inflated layout, and later undoes that
 * binding. The constructor looks up each required view by id and assigns it to the fragment's
 * field. It routes the eye checkbox to onCheckedChanged and the four clickable views to
 * onViewClicked. unbind clears the fragment fields and removes those listeners, and it can succeed
 * only once.
 */
package com.ralletix.car.ui.login.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class PasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private PasswordFragment target;

  /**
   * Views that got listeners are kept here so unbind can detach them; tv_register, tv_login_code
   * and tv_agreement have no fragment field of their own.
   */
  private View viewTvComplete;

  private View viewTvRegister;

  private View viewTvLoginCode;

  private View viewCbEye;

  private View viewTvAgreement;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // The checkbox is looked up once and used both for the cbEye field and for the check listener,
    // so the quoted text names both uses.
    view = Utils.findRequiredView(source, R.id.cb_eye, "field 'cbEye' and method 'onCheckedChanged'");
    target.cbEye = Utils.castView(view, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    viewCbEye = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards every check change to the fragment, which toggles the password field between
        // visible and masked.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.tvLoginPassword = Utils.findRequiredViewAsType(source, R.id.tv_login_password, "field 'tvLoginPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one is
    // handled. All four click views share onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "method 'onViewClicked'");
    viewTvLoginCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.cbEye = null;
    target.tvLoginPassword = null;
    target.tvComplete = null;
    target.ll1 = null;
    target.ll2 = null;

    ((CompoundButton) viewCbEye).setOnCheckedChangeListener(null);
    viewCbEye = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvLoginCode.setOnClickListener(null);
    viewTvLoginCode = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
