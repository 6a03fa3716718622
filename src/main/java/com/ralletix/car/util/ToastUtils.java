package com.ralletix.car.util;

import android.widget.Toast;

/**
 * 提示消息：shown with the application context that AppResourceManager holds, so any screen or
 * presenter can call it.
 */
public class ToastUtils {

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence message, int duration) {
        if (message == null) {
            return;
        }
        Toast.makeText(AppResourceManager.getInstance().getContext(), message, duration).show();
    }
}
