package com.evvator.xpulltorefresh.calculator;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * 判断内容视图是否到顶（可下拉）或到底（可上拉）. CalculatorManager picks a subclass by its type
 * argument, the content view class, and builds it through the (PullToRefreshLayout, view)
 * constructor.
 */
public abstract class Calculator<V> {

    protected final PullToRefreshLayout mLayout;
    protected final V mView;

    public Calculator(PullToRefreshLayout layout, V view) {
        mLayout = layout;
        mView = view;
    }

    public abstract boolean isReadyForPullDown();

    public abstract boolean isReadyForPullUp();
}
