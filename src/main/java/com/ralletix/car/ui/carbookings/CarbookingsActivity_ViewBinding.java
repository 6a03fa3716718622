/*
 * Connects CarbookingsActivity's annotated fields to the views in its layout and forwards clicks
 * on five of them to onViewClicked. The constructor looks up each required view by id, casts it to
 * the field type and stores it on the target. Clickable views also get a debounced listener, and
 * their views are kept in this class. unbind reverses the work: it clears the target's fields,
 * detaches the listeners and then lets the base class unbind.
 */
package com.ralletix.car.ui.carbookings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;
import com.ralletix.car.widget.ClearEditText;

public class CarbookingsActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
    /**
     * The activity whose fields are filled. A null value marks the bindings as already cleared.
     */
    private CarbookingsActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners.
     */
    private View tvLookcartimeView;
    private View llCityView;
    private View btnApplyView;
    private View tvCodeView;
    private View tvMenView;

    @UiThread
    public CarbookingsActivity_ViewBinding(CarbookingsActivity target) {
        // With no source given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarbookingsActivity_ViewBinding(final CarbookingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Temporary holder for views that need both a field and a click listener before they are
        // cast.
        View view;
        target.icImg = Utils.findRequiredViewAsType(source, R.id.ic_img, "field 'icImg'", ImageView.class);
        target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'tvCarName'", TextView.class);
        target.tvDatails = Utils.findRequiredViewAsType(source, R.id.tv_datails, "field 'tvDatails'", TextView.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", ClearEditText.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_Phone, "field 'edPhone'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_lookcartime, "field 'tvLookcartime' and method 'onViewClicked'");
        target.tvLookcartime = Utils.castView(view, R.id.tv_lookcartime, "field 'tvLookcartime'", TextView.class);
        tvLookcartimeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on apply triggers
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvcity = Utils.findRequiredViewAsType(source, R.id.tvcity, "field 'tvcity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
        target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        llCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
        target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", TextView.class);
        btnApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vLine is bound as a plain View with no cast, because the field's declared type is View.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_men, "field 'tvMen' and method 'onViewClicked'");
        target.tvMen = Utils.castView(view, R.id.tv_men, "field 'tvMen'", TextView.class);
        tvMenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edVerification = Utils.findRequiredViewAsType(source, R.id.ed_verification, "field 'edVerification'", EditText.class);
    }

    @Override
    public void unbind() {
        CarbookingsActivity target = this.target;
        // A second unbind fails with IllegalStateException, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icImg = null;
        target.tvCarName = null;
        target.tvDatails = null;
        target.edName = null;
        target.edPhone = null;
        target.tvLookcartime = null;
        target.tvcity = null;
        target.llCity = null;
        target.btnApply = null;
        target.vLine = null;
        target.llCode = null;
        target.tvCode = null;
        target.tvMen = null;
        target.edVerification = null;

        // Listeners are removed so the views no longer call into the released activity.
        tvLookcartimeView.setOnClickListener(null);
        tvLookcartimeView = null;
        llCityView.setOnClickListener(null);
        llCityView = null;
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvMenView.setOnClickListener(null);
        tvMenView = null;

        // The base class unbinds last, after this class has cleared its own fields.
        super.unbind();
    }
}
