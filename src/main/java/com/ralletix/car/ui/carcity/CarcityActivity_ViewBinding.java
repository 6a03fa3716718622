/*
 * Binds the city activity's RecyclerView on top of the base activity's bindings. The constructor
 * runs the base binding first, then looks up rv_city in the source view. unbind clears rvCity
 * before letting the base class clear its own fields.
 */
package com.ralletix.car.ui.carcity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class CarcityActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  private CarcityActivity target;

  @UiThread
  public CarcityActivity_ViewBinding(CarcityActivity activity) {
    // With only the activity given, the window's decor view is searched, so any view in the window
    // can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CarcityActivity_ViewBinding(CarcityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarcityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCity = null;

    super.unbind();
  }
}
