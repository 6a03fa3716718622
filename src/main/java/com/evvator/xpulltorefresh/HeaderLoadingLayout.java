/*
 * Header view of the pull-to-refresh layout. It inflates its own layout, starts the arrow
 * animation as soon as it is built, and maps each reported state to one of four hooks. With each
 * state it gets the current top offset, turns it into a pull progress and passes that progress to
 * the reset and pull hooks.
 */
package com.evvator.xpulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HeaderLoadingLayout extends LoadingLayout {

    private ImageView mArrowImageView;

    private AnimationDrawable animationDrawable;

    public HeaderLoadingLayout(PullToRefreshLayout layout) {
        super(layout);
        // Runs after super(layout), so it relies on mLoadingView already being inflated during the
        // superclass constructor.
        initViews();
    }

    private void initViews() {
        mArrowImageView = (ImageView)
                mLoadingView.findViewById(R.id.pull_to_refresh_header_arrow);

        // The arrow image's drawable must be an AnimationDrawable or this cast throws.
        animationDrawable = (AnimationDrawable) mArrowImageView.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected View createLoadingView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header,
                parent, false);
    }

    @Override
    protected int getLoadingLayoutType() {
        return 0;
    }

    @Override
    public void onStateChanged(int oldState, int newState, int top) {
        float threadHeight = mLoadingView.getResources()
                .getDimensionPixelOffset(R.dimen.header_loading_height);
        // Example with a 100px height: top 40 gives scale 0.6 and modifier 0.4; top 100 or more
        // clamps scale to 0, so modifier stays at 1.
        float scale = (threadHeight - top) / threadHeight;
        float modifier = 1f - Math.max(scale, 0f);
        DebugLogger.i("HeaderLoadingLayout", "onReset==" + modifier + "==" + top + "==" +
                Math.max(scale, 0f));
        switch (newState) {
            // States 0 and 1 are handled alike; values outside 0 to 4 are ignored.
            case 0:
            case 1:
                onReset(modifier);
                break;
            case 2:
                onPullToRefresh(modifier);
                break;
            case 3:
                onReleaseToRefresh();
                break;
            case 4:
                onRefreshing();
                break;
            default:
                break;
        }
    }

    /**
     * With these hooks empty, a state change here has no visible effect beyond the log line.
     */
    @Override
    protected void onPullToRefresh(float modifier) {

    }

    @Override
    protected void onReset(float modifier) {

    }

    @Override
    protected void onReleaseToRefresh() {

    }

    @Override
    protected void onRefreshing() {

    }

}
