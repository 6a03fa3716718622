/*
 * Stand-in for cn.tongdun.android.shell.FMAgent (Tongdun's device-fingerprint SDK is not served;
 * see README): onEvent gives this device's black box, a fingerprint of the device and app
 * (SHA-256, hex, of the build and display facts, ANDROID_ID and package), which the app sends as
 * its Black-Box header.
 */
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FMAgent {

    private FMAgent() {
    }

    public static String onEvent(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String facts = Build.MANUFACTURER + '|' + Build.MODEL + '|' + Build.FINGERPRINT + '|'
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + '|'
                + metrics.widthPixels + 'x' + metrics.heightPixels + '@' + metrics.densityDpi + '|'
                + context.getPackageName();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(facts.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
