package com.ralletix.car.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of a screen test found by what they show, for those (dialog buttons, keyboard keys) that
 * have no id.
 */
public final class Views {
    private Views() {
    }

    /** Clicks the first text view under view that shows text; false when there is none. */
    public static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
