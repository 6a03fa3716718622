/*
 * Wires a BottomDialog's list view and its cancel text to the fragment: the constructor assigns
 * the RecyclerView field and routes cancel clicks to onViewClicked. Unbind reverses both and
 * throws if called twice.
 */
package com.ralletix.car.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletix.car.R;

public class BottomDialog_ViewBinding implements Unbinder {
    private BottomDialog target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View cancelView;

    @UiThread
    public BottomDialog_ViewBinding(final BottomDialog target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_cannel, "method 'onViewClicked'");
        cancelView = view;
        // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
