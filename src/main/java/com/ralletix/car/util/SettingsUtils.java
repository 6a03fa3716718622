/*
 * Opens system settings screens for the app; its nested class takes the user to the notification
 * settings.
 */
package com.ralletix.car.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 系统设置页
 */
public class SettingsUtils {

    public static class Notification {

        /**
         * Opens this app's notification settings (the app's settings page before Android 8).
         */
        public static void open(Activity activity) {
            Intent intent;
            // From Android 8 the notification screen is opened by package name; older versions go
            // through StatusBarUtils and return without starting an intent here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                StatusBarUtils.openPermissionSettings(activity);
                return;
            }
            activity.startActivity(intent);
        }
    }
}
