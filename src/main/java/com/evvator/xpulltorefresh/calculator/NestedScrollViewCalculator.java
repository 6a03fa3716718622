package com.evvator.xpulltorefresh.calculator;

import android.support.v4.widget.NestedScrollView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * NestedScrollView: at the top when it cannot scroll further up, at the bottom when it cannot scroll down.
 */
public class NestedScrollViewCalculator extends Calculator<NestedScrollView> {

    public NestedScrollViewCalculator(PullToRefreshLayout layout, NestedScrollView view) {
        super(layout, view);
    }

    @Override
    public boolean isReadyForPullDown() {
        return !mView.canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullUp() {
        return !mView.canScrollVertically(1);
    }
}
