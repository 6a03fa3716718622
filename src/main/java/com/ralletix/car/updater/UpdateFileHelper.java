package com.ralletix.car.updater;

import android.content.Context;

/**
 * The update apk's download as the settings screen and the update dialog read it.
 */
public class UpdateFileHelper {

    /**
     * The id of the apk download DownloadManager2 started last.
     */
    public static long downloadApk(Context context) {
        return UpdateHelperBuilder.getDownloadId(context);
    }

    public static class UpdateHelperBuilder {

        public static long getDownloadId(Context context) {
            return UpdateHelper.Builder.getDownloadId(context);
        }
    }
}
