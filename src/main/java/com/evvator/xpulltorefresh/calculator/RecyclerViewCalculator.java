package com.evvator.xpulltorefresh.calculator;

import android.support.v7.widget.RecyclerView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * RecyclerView: at the top when it cannot scroll further up, at the bottom when it cannot scroll down.
 */
public class RecyclerViewCalculator extends Calculator<RecyclerView> {

    public RecyclerViewCalculator(PullToRefreshLayout layout, RecyclerView view) {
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
