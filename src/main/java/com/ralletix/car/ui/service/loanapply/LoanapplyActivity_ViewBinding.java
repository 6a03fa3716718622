/*
 * Binds LoanapplyActivity's view fields by looking up each id in a root view and casting it to the
 * field's type. It routes clicks on four views to onViewClicked through debouncing listeners. It
 * keeps those four views so that unbind can detach their listeners, null every field it set, and
 * then hand off to the superclass binding.
 */
package com.ralletix.car.ui.service.loanapply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;
import com.ralletix.car.mvp.MVPBaseActivity_ViewBinding;
import com.ralletix.car.widget.ClearEditText;

public class LoanapplyActivity_ViewBinding extends MVPBaseActivity_ViewBinding {
    private LoanapplyActivity target;

    private View applyVerificationView;
    private View cityView;
    private View applyView;
    private View brandCarsView;

    @UiThread
    public LoanapplyActivity_ViewBinding(LoanapplyActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanapplyActivity_ViewBinding(final LoanapplyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing
        // from the layout or the view has the wrong type, so layout and field changes must stay in
        // step.
        target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", ClearEditText.class);
        target.edLoanapplyName = Utils.findRequiredViewAsType(source, R.id.ed_loanapply_name, "field 'edLoanapplyName'", ClearEditText.class);
        target.edLoanapplyIPhone = Utils.findRequiredViewAsType(source, R.id.ed_loanapply_iPhone, "field 'edLoanapplyIPhone'", ClearEditText.class);
        target.edLoanapplyVerification = Utils.findRequiredViewAsType(source, R.id.ed_loanapply_verification, "field 'edLoanapplyVerification'", ClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_apply_verification, "field 'btnApplyVerification' and method 'onViewClicked'");
        target.btnApplyVerification = Utils.castView(view, R.id.btn_apply_verification, "field 'btnApplyVerification'", TextView.class);
        applyVerificationView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely,
        // which damps double taps on the code and apply buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
        target.viewVerification = Utils.findRequiredView(source, R.id.view_verification, "field 'viewVerification'");
        view = Utils.findRequiredView(source, R.id.ll_loanapply_city, "field 'llLoanapplyCity' and method 'onViewClicked'");
        target.llLoanapplyCity = Utils.castView(view, R.id.ll_loanapply_city, "field 'llLoanapplyCity'", LinearLayout.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_loanapply_apply, "field 'btnLoanapplyApply' and method 'onViewClicked'");
        target.btnLoanapplyApply = Utils.castView(view, R.id.btn_loanapply_apply, "field 'btnLoanapplyApply'", Button.class);
        applyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSelectcar = Utils.findRequiredViewAsType(source, R.id.tv_selectcar, "field 'tvSelectcar'", TextView.class);
        target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
        // The brand-cars row has no field in the activity; it is looked up only to attach the
        // click listener, and brandCarsView keeps it so unbind can remove that listener.
        view = Utils.findRequiredView(source, R.id.ll_brandcars, "method 'onViewClicked'");
        brandCarsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LoanapplyActivity target = this.target;
        // A second unbind fails here because target was set to null on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes this method run once; everything after uses the local copy.
        this.target = null;

        target.edMoney = null;
        target.edLoanapplyName = null;
        target.edLoanapplyIPhone = null;
        target.edLoanapplyVerification = null;
        target.btnApplyVerification = null;
        target.llVerification = null;
        target.viewVerification = null;
        target.llLoanapplyCity = null;
        target.btnLoanapplyApply = null;
        target.tvSelectcar = null;
        target.tvCityName = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it alive.
        applyVerificationView.setOnClickListener(null);
        applyVerificationView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        applyView.setOnClickListener(null);
        applyView = null;
        brandCarsView.setOnClickListener(null);
        brandCarsView = null;

        // Superclass unbinding runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
