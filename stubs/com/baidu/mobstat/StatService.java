/*
 * Stand-in for com.baidu.mobstat.StatService (Baidu's statistics SDK, an analytics service; the
 * jar Maven Central serves is built for Android's dex only and fails the JVM's bytecode verifier,
 * see README): counts the app's starts (kept with the app) and, with debug on, logs each one.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class StatService {

    private static boolean sDebugOn;

    public static void start(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("mobstat", Context.MODE_PRIVATE);
        int starts = prefs.getInt("starts", 0) + 1;
        prefs.edit().putInt("starts", starts).putLong("last_start", System.currentTimeMillis()).apply();
        if (sDebugOn) {
            Log.d("StatService", "start #" + starts + " of " + context.getPackageName());
        }
    }

    public static void setDebugOn(boolean debugOn) {
        sDebugOn = debugOn;
    }
}
