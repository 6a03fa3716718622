package com.zenbevio.secure.util;

import android.view.View;
import android.widget.EditText;

public final class FocusUtil {
    private FocusUtil() {
    }

    /**
     * Moves focus to the view, with the cursor at the end of an edit field.
     */
    public static void requestFocus(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            edit.setSelection(edit.length());
        }
    }
}
