/*
 * Passes each message straight to Android's info-level log, unfiltered.
 */
package com.evvator.xpulltorefresh;

import android.util.Log;

/**
 * 下拉刷新的调试日志
 */
public class DebugLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
