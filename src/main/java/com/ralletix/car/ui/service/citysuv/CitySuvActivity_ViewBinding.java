/*
 * Connects the views of CitySuvActivity's layout to its fields and releases them again. Binding
 * first lets the base activity binding fill its own fields, then finds this screen's six views by
 * id. unbind clears this screen's fields before handing over to the base unbind.
 */
package com.ralletix.car.ui.service.citysuv;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class CitySuvActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  private CitySuvActivity target;

  @UiThread
  public CitySuvActivity_ViewBinding(CitySuvActivity target) {
    // When only the activity is given, the window's decor view serves as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySuvActivity_ViewBinding(CitySuvActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPull = Utils.findRequiredViewAsType(source, R.id.p_pullto, "field 'mPull'", PullToRefreshLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // viewLine and view are plain View fields, so no type check is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    CitySuvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPull = null;
    target.ivImg = null;
    target.recyclerview = null;
    target.viewLine = null;
    target.tvBottom = null;
    target.view = null;

    // This runs after this class's fields are cleared, so the base binding then releases the
    // fields it set.
    super.unbind();
  }
}
