/*
 * Thin wrappers over android.util.Log that use String.valueOf, so a null message is logged as the
 * text "null".
 */
package com.zenbevio.secure.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
