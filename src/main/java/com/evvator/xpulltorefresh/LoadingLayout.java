package com.evvator.xpulltorefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 刷新头（或尾）：holds the view the PullToRefreshLayout shows while pulling and turns the
 * layout's state changes into onReset / onPullToRefresh / onReleaseToRefresh / onRefreshing.
 */
public abstract class LoadingLayout {

    protected final PullToRefreshLayout mLayout;
    protected final View mLoadingView;

    public LoadingLayout(PullToRefreshLayout layout) {
        mLayout = layout;
        mLoadingView = createLoadingView(layout.getContext(), layout);
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    protected abstract View createLoadingView(Context context, ViewGroup parent);

    /**
     * 0 for a header.
     */
    protected abstract int getLoadingLayoutType();

    /**
     * top is how far the content is pulled, in pixels.
     */
    public abstract void onStateChanged(int oldState, int newState, int top);

    protected abstract void onPullToRefresh(float modifier);

    protected abstract void onReset(float modifier);

    protected abstract void onReleaseToRefresh();

    protected abstract void onRefreshing();
}
