/*
 * Wires ChangephoneActivity's fields to its layout and routes both tappable views to the
 * activity's single onClick, which switches on view id. unbind undoes the wiring: it clears the
 * fields, removes the listeners, then lets the base binding clear its own.
 */
package com.ralletix.car.ui.login.changephone;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;
import com.ralletix.car.widget.ClearEditText;

public class ChangephoneActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  private ChangephoneActivity target;

  private View viewTvCode;

  private View viewTvConfirmReplace;

  @UiThread
  public ChangephoneActivity_ViewBinding(ChangephoneActivity target) {
    // Without an explicit root, the ids are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangephoneActivity_ViewBinding(final ChangephoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    // The view is kept so unbind can remove its listener after the field is cleared.
    viewTvCode = view;
    // With debouncing, a second tap in quick succession is ignored rather than handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_replace, "field 'tv_confirm_replace' and method 'onClick'");
    target.tv_confirm_replace = Utils.castView(view, R.id.tv_confirm_replace, "field 'tv_confirm_replace'", TextView.class);
    viewTvConfirmReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangephoneActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tv_confirm_replace = null;

    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvConfirmReplace.setOnClickListener(null);
    viewTvConfirmReplace = null;

    super.unbind();
  }
}
