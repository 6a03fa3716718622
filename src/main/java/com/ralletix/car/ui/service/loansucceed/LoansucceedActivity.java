/*
 * Shows the loan-submitted screen: it builds a presenter that adds no behavior, sets the title and
 * a right-hand title-bar label, and closes itself when that right-hand container is tapped.
 */
package com.ralletix.car.ui.service.loansucceed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralletix.car.R;
import com.ralletix.car.mvp.BasePresenter;
import com.ralletix.car.mvp.MVPBaseActivity;

public class LoansucceedActivity extends MVPBaseActivity<LoansucceedContract.LoansucceedView,LoansucceedPresenter> implements LoansucceedContract.LoansucceedView {

    @Override
    public LoansucceedPresenter createPresenter() {
        return adjustTitleBarHeight();
    }

    public LoansucceedPresenter adjustTitleBarHeight() {
        return new LoansucceedPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText2("贷款申请");
        setRightBarText("完成");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loansucceed;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first; only the right-hand title-bar container finishes
        // the activity, and other ids are left to the base.
        if(v.getId() == R.id.ll_base_right_titlebar_container){finish();}
    }
}
