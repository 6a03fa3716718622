package com.ralletix.car.updater;

import android.content.Context;

/**
 * Keeps the id of the update download, so the screens and the completion receiver find it again.
 */
public class UpdateHelper {

    private static final String KEY_DOWNLOAD_ID = "download_id";

    public static class Builder {

        public static void saveDownloadId(Context context, long id) {
            PreferenceHelper.getInstance(context).putLong2(KEY_DOWNLOAD_ID, id);
        }

        /**
         * -1 before any download was started.
         */
        public static long getDownloadId(Context context) {
            return PreferenceHelper.getInstance(context).getLong(KEY_DOWNLOAD_ID, -1L);
        }
    }
}
