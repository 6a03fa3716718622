/*
 * Binds a ModifyLoginPasswordActivity to its views after the base class binding has run. Fields
 * for the three password inputs, the old-password row, its divider line and the submit button are
 * filled from source. The submit click and three eye toggles are routed to the activity's
 * onViewClicked and onCheckedChanged. The View fields keep the listener-carrying views so unbind
 * can remove those listeners before handing off to the base binding's unbind.
 */
package com.ralletix.car.ui.modifyloginpassword;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class ModifyLoginPasswordActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  private ModifyLoginPasswordActivity target;

  private View tvAgreeView;

  private View cbOldEyeView;

  private View cbNewEyeView;

  private View cbNewEye2View;

  @UiThread
  public ModifyLoginPasswordActivity_ViewBinding(ModifyLoginPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPasswordActivity_ViewBinding(final ModifyLoginPasswordActivity target,
      View source) {
    // The base binding runs first, so its own views are bound before this class fills the fields
    // declared on the activity.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another class. A layout without
    // et_old_password, for example, fails here even in the set flow, which only hides that row.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'etNewPassword2'", EditText.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line_1, "field 'tvLine1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    // Debouncing drops a repeat tap that arrives before the listener re-enables, so a quick double
    // tap on submit reaches onViewClicked once and sends one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three eye toggles share one handler on the activity, which tells them apart by view id;
    // no activity fields are written for them.
    view = Utils.findRequiredView(source, R.id.cb_old_eye, "method 'onCheckedChanged'");
    cbOldEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_new_eye, "method 'onCheckedChanged'");
    cbNewEyeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_new_eye2, "method 'onCheckedChanged'");
    cbNewEye2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyLoginPasswordActivity target = this.target;
    // A second call fails fast rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPassword2 = null;
    target.mLl1 = null;
    target.tvLine1 = null;
    target.tvAgree = null;

    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    ((CompoundButton) cbOldEyeView).setOnCheckedChangeListener(null);
    cbOldEyeView = null;
    ((CompoundButton) cbNewEyeView).setOnCheckedChangeListener(null);
    cbNewEyeView = null;
    ((CompoundButton) cbNewEye2View).setOnCheckedChangeListener(null);
    cbNewEye2View = null;

    // The base class is unbound last, reversing the order used in the constructor.
    super.unbind();
  }
}
