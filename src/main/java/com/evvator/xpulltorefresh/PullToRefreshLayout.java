/*
 * Handles one gesture at a time, starting at ACTION_DOWN. Once the finger passes the touch slop,
 * onInterceptTouchEvent decides whether it is a pull down or a pull up; onTouchEvent then scrolls
 * this whole view and reports each step to the header. The header sits above the top edge, so a
 * negative scrollY reveals it. mState goes from NONE to PULL_TO_REFRESH or RELEASE_TO_REFRESH
 * while dragging, to REFRESHING on a release past the header height, and back through RESET to
 * NONE. Pull-up keeps no state apart from mLoadingMore.
 */
package com.evvator.xpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evvator.xpulltorefresh.calculator.Calculator;

/**
 * 下拉刷新、上拉加载容器. Its one child from XML is the content; a header (HeaderLoadingLayout)
 * sits above it. When the content is at its top (as the Calculator for its class says), a pull
 * down moves everything down at half the finger distance; released past the header height it
 * starts refreshing and calls onPullDownToRefresh, otherwise it springs back. At the bottom, a pull
 * up past the same distance calls onPullUpToRefresh while pull-up is enabled.
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * STATE_NONE means idle. STATE_RESET is only handed to the header on the way back to idle, and
     * mState is set to NONE right after it.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_RESET = 1;
    public static final int STATE_PULL_TO_REFRESH = 2;
    public static final int STATE_RELEASE_TO_REFRESH = 3;
    public static final int STATE_REFRESHING = 4;

    /**
     * Scroll distance is the finger's travel times this value, so a 240px drag moves the content
     * 120px.
     */
    private static final float RESISTANCE = 0.5f;

    private LoadingLayout mHeader;
    private View mContent;
    private Calculator mCalculator;
    private OnRefreshListener mListener;
    private boolean mPullUpRefreshEnabled = true;
    /**
     * Direction of the current drag, fixed when the drag starts.
     */
    private boolean mPullingUp;
    /**
     * Set when a pull-up load starts; canPullUp refuses a new pull until completePullUpRefresh
     * clears it.
     */
    private boolean mLoadingMore;
    /**
     * True once this view has taken the gesture; onInterceptTouchEvent returns it, so children
     * stop getting the events.
     */
    private boolean mDragging;
    private int mState = STATE_NONE;
    /**
     * Y at ACTION_DOWN. Distance is measured from here, so the slop crossed before the drag began
     * still counts toward the pull.
     */
    private float mDownY;
    private final int mTouchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first XML child becomes the content; its parent is already this view, so
        // setContentView does not add it a second time.
        if (getChildCount() > 0) {
            setContentView(getChildAt(0));
        }
    }

    /**
     * Takes view as the content (added if it isn't a child yet) and adds the header above it.
     */
    public void setContentView(View view) {
        mContent = view;
        if (view.getParent() == null) {
            addView(view);
        }
        Class calculatorClass = CalculatorManager.findCalculator(view);
        // When no calculator matches the view's class, mCalculator stays null, so canPullDown and
        // canPullUp return false and no pull can start.
        mCalculator = calculatorClass == null ? null : CalculatorManager.createCalculator(calculatorClass, this, view);
        // The header is created only once; a later call swaps the content but keeps the same
        // header.
        if (mHeader == null) {
            mHeader = new HeaderLoadingLayout(this);
            addView(mHeader.getLoadingView());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setPullUpRefreshEnabled(boolean enabled) {
        mPullUpRefreshEnabled = enabled;
    }

    public boolean isPullUpRefreshEnabled() {
        return mPullUpRefreshEnabled;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * Ends a pull-down refresh: the header hides and a new pull can start.
     */
    public void completePullDownRefresh() {
        // Does nothing when idle. setState runs before mState is forced to NONE, so the header
        // sees the move from the old state to RESET.
        if (mState != STATE_NONE) {
            setState(STATE_RESET, 0);
            scrollTo(0, 0);
            mState = STATE_NONE;
        }
    }

    /**
     * Ends a pull-up load, so the next pull up at the bottom loads again.
     */
    public void completePullUpRefresh() {
        mLoadingMore = false;
    }

    private int headerHeight() {
        // Returns zero before the first measure or when there is no header, and then any pull down
        // counts as past the threshold.
        return mHeader == null ? 0 : mHeader.getLoadingView().getMeasuredHeight();
    }

    private void setState(int newState, int top) {
        int old = mState;
        mState = newState;
        if (mHeader != null) {
            mHeader.onStateChanged(old, newState, top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            // Without an exact height, the layout wraps the content plus its vertical padding.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = mContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        if (mHeader != null) {
            // An UNSPECIFIED height lets the header take its natural height, which then serves as
            // the refresh threshold.
            measureChild(mHeader.getLoadingView(), widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mContent != null) {
            mContent.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + mContent.getMeasuredWidth(),
                    getPaddingTop() + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getLoadingView();
            // The header spans the full width, ignoring padding, and sits just above the top edge,
            // so it shows only while scrollY is negative.
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
    }

    private boolean canPullDown() {
        return mState != STATE_REFRESHING && mCalculator != null && mCalculator.isReadyForPullDown();
    }

    private boolean canPullUp() {
        // Pull-up needs the idle state, so it cannot start during a pull-down refresh or while a
        // load is pending.
        return mPullUpRefreshEnabled && !mLoadingMore && mState == STATE_NONE
                && mCalculator != null && mCalculator.isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // dy is the total travel since DOWN. For example, with a 16px slop, a 20px move
                // down starts a pull if the content is at its top.
                if (dy > mTouchSlop && canPullDown()) {
                    mDragging = true;
                    mPullingUp = false;
                } else if (dy < -mTouchSlop && canPullUp()) {
                    mDragging = true;
                    mPullingUp = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Claims the gesture when no child consumed the DOWN, so the later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // Not dragging yet, so the same slop test decides whether a drag starts.
                    return onInterceptTouchEvent(ev);
                }
                int distance = (int) ((ev.getY() - mDownY) * RESISTANCE);
                if (mPullingUp) {
                    // Moving the finger up gives a negative distance: a 300px move up scrolls the
                    // view 150px, and moving back past the start point clamps at 0.
                    scrollTo(0, Math.max(0, -distance));
                } else {
                    int top = Math.max(0, distance);
                    scrollTo(0, -top);
                    if (mState != STATE_REFRESHING) {
                        // With a header height of 100, a top of 120 gives RELEASE_TO_REFRESH and a
                        // top of 80 gives PULL_TO_REFRESH.
                        setState(top >= headerHeight() ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH, top);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A CANCEL passes false, so the view only springs back and never starts a
                    // refresh or a load.
                    onRelease(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onRelease(boolean up) {
        int pulled = Math.abs(getScrollY());
        if (mPullingUp) {
            scrollTo(0, 0);
            // The view springs back before the listener runs, and mLoadingMore is set first, so
            // the listener may call completePullUpRefresh right away.
            if (up && pulled >= headerHeight()) {
                mLoadingMore = true;
                if (mListener != null) {
                    mListener.onPullUpToRefresh(this);
                }
            }
        } else if (mState == STATE_REFRESHING) {
            // Already refreshing, so the header stays fully shown.
            scrollTo(0, -headerHeight());
        } else if (up && mState == STATE_RELEASE_TO_REFRESH) {
            // Keeps the header exactly in view while the listener works; completePullDownRefresh
            // scrolls back later.
            scrollTo(0, -headerHeight());
            setState(STATE_REFRESHING, headerHeight());
            if (mListener != null) {
                mListener.onPullDownToRefresh(this);
            }
        } else {
            // Released short of the threshold, or cancelled: the view springs back and returns to
            // idle.
            scrollTo(0, 0);
            setState(STATE_RESET, 0);
            mState = STATE_NONE;
        }
    }

    /**
     * Each callback receives the layout, so the listener can call completePullDownRefresh or
     * completePullUpRefresh on it.
     */
    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshLayout refreshView);

        void onPullUpToRefresh(PullToRefreshLayout refreshView);
    }
}
