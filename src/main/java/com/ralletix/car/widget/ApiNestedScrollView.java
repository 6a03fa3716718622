/*
 * Forwards every scroll-position change of a NestedScrollView to one optional listener after the
 * framework has handled it. The two public setters write the same field, so whichever one is
 * called last replaces the other's listener.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ApiNestedScrollView extends NestedScrollView {
    /**
     * Null until a setter runs; onScrollChanged skips the callback while it is null.
     */
    private ScrollChangedListener scrollListener;

    public interface ScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    public void setOnApiScrollChanged(ScrollChangedListener mListener) {
        this.scrollListener = mListener;
    }

    public ApiNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ApiNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with a null attribute set and a zero default style.
     */
    public ApiNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChanged(ScrollChangedListener l) {
        this.scrollListener = l;
    }
}
