/*
 * Assigns the activity's annotated view fields from a root view, attaches its click handler, and
 * undoes both on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each required lookup throws when the id is absent or of the wrong type, naming the field in the
 * message. The three clickable views are kept so unbind can detach their listeners; all three
 * route to onViewClicked through debouncing listeners.
 */
package com.ralletix.car.ui.carstyle.carstylepager;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lyl.changeimageview.weight.GFViewPager;
import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;

public class CarstylepagerActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private CarstylepagerActivity target;

  private View downloadIconView;

  private View phoneView;

  private View deleteView;

  @UiThread
  public CarstylepagerActivity_ViewBinding(CarstylepagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarstylepagerActivity_ViewBinding(final CarstylepagerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCarstyleName = Utils.findRequiredViewAsType(source, R.id.tv_carstyle_name, "field 'tvCarstyleName'", TextView.class);
    target.carstylePager = Utils.findRequiredViewAsType(source, R.id.carstyle_pager, "field 'carstylePager'", GFViewPager.class);
    target.tvCarstyleQuantity = Utils.findRequiredViewAsType(source, R.id.tv_carstyle_quantity, "field 'tvCarstyleQuantity'", TextView.class);
    target.tvCarstyleLookall = Utils.findRequiredViewAsType(source, R.id.tv_carstyle_Lookall, "field 'tvCarstyleLookall'", TextView.class);
    // Looked up as a plain view first because it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.image_carstyle_download_icon, "field 'imageCarstyleDownloadIcon' and method 'onViewClicked'");
    target.imageCarstyleDownloadIcon = Utils.castView(view, R.id.image_carstyle_download_icon, "field 'imageCarstyleDownloadIcon'", ImageView.class);
    downloadIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view has a click handler but no field, so it is only kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarstylepagerActivity target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarstyleName = null;
    target.carstylePager = null;
    target.tvCarstyleQuantity = null;
    target.tvCarstyleLookall = null;
    target.imageCarstyleDownloadIcon = null;
    target.tvPhone = null;

    // Removing the listeners stops these views from still calling into the activity after
    // unbinding.
    downloadIconView.setOnClickListener(null);
    downloadIconView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    super.unbind();
  }
}
