/*
 * Builds a twelve-key number pad in code from KEYS, three keys to a row, and forwards clicks to
 * the one KeyboardListener set on it; clicks do nothing while no listener is set.
 */
package com.ralletix.car.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：1–9, then an empty key, 0 and 删除 in the last row. A digit key reports its digit,
 * the delete key reports onDeleteClick.
 */
public class CustomerKeyboard extends LinearLayout {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private KeyboardListener mListener;

    public CustomerKeyboard(Context context) {
        this(context, null);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD4D4D4);
        int keyHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics()));
        LinearLayout row = null;
        // i % 3 starts a new row every third key, so the twelve keys give four rows, each
        // keyHeight tall (50dp, 150px at density 3).
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            // The text length tells a key's kind: the blank key has none, 删除 is the only key
            // longer than one character and gets the smaller text and the grey background, and
            // digits are single characters.
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() > 1 ? 16 : 22);
            keyView.setTextColor(0xFF11131D);
            keyView.setBackgroundColor(key.isEmpty() || key.length() > 1 ? 0xFFE8E8E8 : Color.WHITE);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The 1px margins let the keyboard's grey background show between keys as grid lines.
            lp.setMargins(1, 1, 1, 1);
            row.addView(keyView, lp);
            // The blank key gets no click listener, so a tap on it reports nothing.
            if (key.isEmpty()) {
                continue;
            }
            keyView.setOnClickListener(v -> {
                if (mListener == null) {
                    return;
                }
                if (key.length() > 1) {
                    mListener.onDeleteClick();
                } else {
                    mListener.onKeyClick(key);
                }
            });
        }
    }

    public void setOnCustomerKeyboardClickListener(KeyboardListener listener) {
        mListener = listener;
    }

    public interface KeyboardListener {
        void onKeyClick(String text);

        void onDeleteClick();
    }
}
