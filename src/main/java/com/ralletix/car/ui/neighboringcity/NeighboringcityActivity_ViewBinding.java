/*
 * Binds the activity's list, pull-to-refresh layout and two empty-state text views by id, after
 * the base class binding has run. unbind() clears these four fields before calling the base
 * unbind. A second unbind() throws.
 */
package com.ralletix.car.ui.neighboringcity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvator.xpulltorefresh.PullToRefreshLayout;
import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class NeighboringcityActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  private NeighboringcityActivity target;

  @UiThread
  public NeighboringcityActivity_ViewBinding(NeighboringcityActivity target) {
    // Without an explicit source view, the window's decor view is searched, so views anywhere in
    // the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighboringcityActivity_ViewBinding(NeighboringcityActivity target, View source) {
    // The base binding runs first, so inherited fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mPull = Utils.findRequiredViewAsType(source, R.id.ptl, "field 'mPull'", PullToRefreshLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvNocardata = Utils.findRequiredViewAsType(source, R.id.tv_nocardata, "field 'tvNocardata'", TextView.class);
  }

  @Override
  public void unbind() {
    NeighboringcityActivity target = this.target;
    // Failing on a second call keeps the base unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mPull = null;
    target.tvText = null;
    target.tvNocardata = null;

    // The base fields are cleared last, mirroring the order used by the constructor.
    super.unbind();
  }
}
