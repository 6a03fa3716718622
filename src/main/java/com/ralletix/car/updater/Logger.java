/*
 * A process-wide logger for the updater that writes to Android Log under the tag "Logger", but
 * only while it is enabled. It starts disabled, so nothing is logged until setEnabled(true) is
 * called.
 */
package com.ralletix.car.updater;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";
    private static Logger instance;
    private boolean enabled = false;

    /**
     * Lazily creates the single instance on first use.
     */
    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

}
