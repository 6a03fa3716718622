/*
 * Decides from the scroll offset, extent and range the view reports, rather than from
 * canScrollVertically.
 */
package com.evvator.xpulltorefresh.calculator;

import android.support.v4.view.ScrollingView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * Any other scrolling view, from its scroll offset, extent and range.
 */
public class ScrollingViewCalculator extends Calculator<ScrollingView> {

    public ScrollingViewCalculator(PullToRefreshLayout layout, ScrollingView view) {
        super(layout, view);
    }

    @Override
    public boolean isReadyForPullDown() {
        return mView.computeVerticalScrollOffset() <= 0;
    }

    @Override
    public boolean isReadyForPullUp() {
        // Offset 900 plus extent 300 meets a range of 1200, so the view counts as at the bottom.
        return mView.computeVerticalScrollOffset() + mView.computeVerticalScrollExtent()
                >= mView.computeVerticalScrollRange();
    }
}
