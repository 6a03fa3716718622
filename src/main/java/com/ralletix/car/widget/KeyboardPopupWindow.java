/*
 * Builds a plate-entry keyboard in a popup: buildKeys lays out the characters of PROVINCES or
 * PLATE_KEYS, chosen by type, in rows of eight followed by a delete key. Each key reports to the
 * PopupListener set through setListener.
 */
package com.ralletix.car.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 车牌键盘：type 0 lists the provinces' short names (a pick closes the keyboard), type 1 the
 * digits and capital letters of the plate number; both end with a 删除 key.
 */
public class KeyboardPopupWindow extends PopupWindow {

    static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    static final String PLATE_KEYS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    private static final int KEYS_PER_ROW = 8;

    private final int type;
    private PopupListener listener;

    public KeyboardPopupWindow(Activity activity, int type) {
        super(activity);
        this.type = type;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFD4D4D4));
        setContentView(buildKeys(activity));
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    private LinearLayout buildKeys(Activity activity) {
        String keys = type == 0 ? PROVINCES : PLATE_KEYS;
        int keyHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                activity.getResources().getDisplayMetrics()));
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // The loop runs one past the last character so that index keys.length() becomes the delete
        // key under the same row logic; the 31 provinces take four rows and the 34 plate keys
        // five.
        for (int i = 0; i <= keys.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(activity);
                board.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight));
            }
            final boolean delete = i == keys.length();
            final String key = delete ? "删除" : String.valueOf(keys.charAt(i));
            TextView keyView = new TextView(activity);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            keyView.setTextColor(0xFF11131D);
            keyView.setBackgroundColor(delete ? 0xFFBCBCBC : 0xFFFFFFFF);
            // The delete key's weight fills what is left of its row: for the plate keys it sits at
            // index 34, and 34 % 8 = 2 gives weight 6, while after the provinces (index 31, 31 % 8
            // = 7) it gets weight 1.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                    delete ? KEYS_PER_ROW - (i % KEYS_PER_ROW) : 1);
            lp.setMargins(2, 2, 2, 2);
            row.addView(keyView, lp);
            keyView.setOnClickListener(v -> {
                // Clicks are ignored while no listener is set, and for type 0 the listener
                // receives the key before dismiss runs.
                if (listener == null) {
                    return;
                }
                if (delete) {
                    listener.onDeleteClick();
                } else {
                    listener.onItemClick(key);
                    if (type == 0) {
                        dismiss();
                    }
                }
            });
        }
        return board;
    }

    public interface PopupListener {
        void onItemClick(String title);

        void onDeleteClick();
    }
}
