/*
 * Tracks the app bar offset through a listener. It looks up the scrolling child on each check,
 * taking the first child that is not an AppBarLayout.
 */
package com.evvator.xpulltorefresh.calculator;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * A CoordinatorLayout: pull down needs its AppBarLayout fully expanded and its scrolling child at
 * the top; pull up needs the scrolling child at the bottom.
 */
public class CoordinatorLayoutCalculator extends Calculator<CoordinatorLayout> {

    /**
     * Latest offset reported by an AppBarLayout: 0 when fully expanded and negative as it
     * collapses. It stays 0 if there is no app bar.
     */
    private int mAppBarOffset;

    public CoordinatorLayoutCalculator(PullToRefreshLayout layout, CoordinatorLayout view) {
        super(layout, view);
        // Only AppBarLayouts that are children when this object is built get the listener.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof AppBarLayout) {
                ((AppBarLayout) view.getChildAt(i)).addOnOffsetChangedListener(
                        (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> mAppBarOffset = verticalOffset);
            }
        }
    }

    private View scrollingChild() {
        for (int i = 0; i < mView.getChildCount(); i++) {
            if (!(mView.getChildAt(i) instanceof AppBarLayout)) {
                return mView.getChildAt(i);
            }
        }
        // When there is no such child, pull-up is always ready and pull-down depends only on the
        // app bar.
        return null;
    }

    @Override
    public boolean isReadyForPullDown() {
        View child = scrollingChild();
        return mAppBarOffset == 0 && (child == null || !child.canScrollVertically(-1));
    }

    @Override
    public boolean isReadyForPullUp() {
        View child = scrollingChild();
        return child == null || !child.canScrollVertically(1);
    }
}
