package com.evvator.xpulltorefresh.calculator;

import android.webkit.WebView;

import com.evvator.xpulltorefresh.PullToRefreshLayout;

/**
 * WebView: at the top when it cannot scroll further up, at the bottom when it cannot scroll down.
 */
public class WebViewCalculator extends Calculator<WebView> {

    public WebViewCalculator(PullToRefreshLayout layout, WebView view) {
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
