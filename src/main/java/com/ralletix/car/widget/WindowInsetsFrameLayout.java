/*
 * Captures the left, top and right system-window insets on KitKat and later, and passes them on
 * zeroed, so the FrameLayout pads only for the bottom inset. Callers read the captured values
 * through getInsets.
 */
package com.ralletix.car.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout {

    /**
     * Ordered left, top, right, bottom; index 3 is never written here, so it stays 0.
     */
    private int[] insets = new int[4];

    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns the live array, so callers see later inset updates without calling again.
     */
    public final int[] getInsets() {
        return insets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            // Zeroed after capture, so super only applies the bottom inset; below KitKat every
            // inset reaches super unchanged and the array keeps its zeros.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

}
