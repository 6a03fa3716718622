package com.evvator.xpulltorefresh.calculator;

import android.widget.ScrollView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * ScrollView: at the top when it cannot scroll further up, at the bottom when it cannot scroll down.
 */
public class ScrollViewCalculator extends Calculator<ScrollView> {

    public ScrollViewCalculator(PullToRefreshLayout layout, ScrollView view) {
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
