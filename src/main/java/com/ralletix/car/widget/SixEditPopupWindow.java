package com.ralletix.car.widget;

import android.content.Context;

/**
 * 六位验证码输入窗（the payment screens' name for PasswordInputPopWindow): mode 0 asks for the
 * SMS code, 1 for the transaction password. The six digits reach the listener set by either
 * setInputListener or setListener.
 */
public class SixEditPopupWindow extends PasswordInputPopWindow {

    public SixEditPopupWindow(Context context, int inputMode) {
        super(context, inputMode);
    }

    public void setListener(final SixEditListener listener) {
        setInputListener(listener == null ? null : listener::onCodeEntered);
    }

    public interface PasswordInputListener extends PasswordInputPopWindow.PasswordInputListener {
    }

    public interface SixEditListener {
        void onCodeEntered(String text);
    }
}
