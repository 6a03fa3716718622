package com.evvator.xpulltorefresh.calculator;

import android.widget.ListView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * ListView: at the top when it cannot scroll further up, at the bottom when it cannot scroll down.
 */
public class ListViewCalculator extends Calculator<ListView> {

    public ListViewCalculator(PullToRefreshLayout layout, ListView view) {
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
