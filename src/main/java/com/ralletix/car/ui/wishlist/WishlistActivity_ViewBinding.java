/*
 * Binds the wishlist screen's views into fields of WishlistActivity and sends clicks from five
 * views to its single onViewClicked(View) handler. The constructor first lets the parent binding
 * run, then looks up each view by id in the source tree, casts it where the field needs a specific
 * type, and installs a DebouncingOnClickListener on each clickable view. unbind() reverses this:
 * it clears every field it set on the activity, detaches the listeners, and then lets the parent
 * unbind. It may run only once per binding.
 */
package com.ralletix.car.ui.wishlist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;
import com.ralletix.car.widget.ClearEditText;

public class WishlistActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
    /**
     * Kept so unbind() can clear the activity's fields; it is set to null there, which marks the
     * binding as already cleared.
     */
    private WishlistActivity target;

    /**
     * The clickable views are held here only so unbind() can remove their listeners, including
     * btn_help, which has no field on the activity.
     */
    private View tvCityOnclickView;
    private View edVerificationView;
    private View tvCodeView;
    private View tvCarOnclickView;
    private View btnHelpView;

    @UiThread
    public WishlistActivity_ViewBinding(WishlistActivity target) {
        // With no explicit source, views are looked up from the window's decor view, which covers
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WishlistActivity_ViewBinding(final WishlistActivity target, View source) {
        // The parent binding runs first, so the base activity's own views are bound before this
        // screen's.
        super(target, source);

        this.target = target;

        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        target.edIphone = Utils.findRequiredViewAsType(source, R.id.ed_iphone, "field 'edIphone'", ClearEditText.class);
        View view;
        // One lookup serves both the field and the click listener; the description string names
        // both uses in the error that is reported if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_city_onclick, "field 'tvCityOnclick' and method 'onViewClicked'");
        target.tvCityOnclick = Utils.castView(view, R.id.tv_city_onclick, "field 'tvCityOnclick'", TextView.class);
        tvCityOnclickView = view;
        // The debouncing listener drops rapid repeat clicks; every clickable view forwards to the
        // same handler, which must tell views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ed_verification, "field 'edVerification' and method 'onViewClicked'");
        target.edVerification = Utils.castView(view, R.id.ed_verification, "field 'edVerification'", ClearEditText.class);
        edVerificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_onclick, "field 'tvCarOnclick' and method 'onViewClicked'");
        target.tvCarOnclick = Utils.castView(view, R.id.tv_car_onclick, "field 'tvCarOnclick'", TextView.class);
        tvCarOnclickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewVerification = Utils.findRequiredView(source, R.id.view_verification, "field 'viewVerification'");
        target.etXuqiu = Utils.findRequiredViewAsType(source, R.id.et_xuqiu, "field 'etXuqiu'", EditText.class);
        // btn_help only gets a listener and is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
        btnHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WishlistActivity target = this.target;
        // A second unbind() fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edName = null;
        target.edIphone = null;
        target.tvCityOnclick = null;
        target.tvVerification = null;
        target.edVerification = null;
        target.tvCode = null;
        target.tvCarOnclick = null;
        target.viewVerification = null;
        target.etXuqiu = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer reference it.
        tvCityOnclickView.setOnClickListener(null);
        tvCityOnclickView = null;
        edVerificationView.setOnClickListener(null);
        edVerificationView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvCarOnclickView.setOnClickListener(null);
        tvCarOnclickView = null;
        btnHelpView.setOnClickListener(null);
        btnHelpView = null;

        // The parent unbinds last, after this screen's fields and listeners are released.
        super.unbind();
    }
}
