/*
 * Robolectric tests that drive PullToRefreshLayout with synthetic touch drags and count its
 * listener calls. newLayout wraps an empty ListView at 480x800, and its listener adds to calls[0]
 * on pull-down and to calls[1] on pull-up. The tests check three things: a short pull does
 * nothing, a refresh blocks further pulls until completePullDownRefresh, and pull-up fires only
 * while enabled.
 */
package com.evvator.xpulltorefresh;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayoutTest {

    /**
     * JUnit creates a new test instance for each test method, so both counters start at zero in
     * every test.
     */
    private final int[] calls = new int[2];

    private PullToRefreshLayout newLayout() {
        PullToRefreshLayout layout = new PullToRefreshLayout(RuntimeEnvironment.getApplication());
        layout.setContentView(new ListView(layout.getContext()));
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshLayout refreshView) {
                calls[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshLayout refreshView) {
                calls[1]++;
            }
        });
        // The layout is measured and laid out before any touch, so its views have real sizes when
        // the drags arrive.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        return layout;
    }

    private void drag(PullToRefreshLayout layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Each drag moves first a tenth of the way, for example 30 px of a 300 px drag, and then
        // the full distance. dy is in pixels, and a negative value drags upward.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    @Test
    public void pullDownPastTheHeaderRefreshesOnce() {
        PullToRefreshLayout layout = newLayout();
        drag(layout, 60);
        // A 60 px pull is too short to refresh.
        assertEquals(0, calls[0]);
        drag(layout, 300);
        assertEquals(1, calls[0]);
        // A second long pull while the first refresh is still open does not count again.
        drag(layout, 300);
        assertEquals(1, calls[0]);
        // Completing the refresh lets the next long pull refresh again.
        layout.completePullDownRefresh();
        drag(layout, 300);
        assertEquals(2, calls[0]);
    }

    @Test
    public void pullUpLoadsOnlyWhileEnabled() {
        PullToRefreshLayout layout = newLayout();
        layout.setPullUpRefreshEnabled(false);
        drag(layout, -300);
        assertEquals(0, calls[1]);
        layout.setPullUpRefreshEnabled(true);
        drag(layout, -300);
        assertEquals(1, calls[1]);
    }
}
