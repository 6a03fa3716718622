/*
 * Makes a timestamped JPEG file in a Pictures folder under the app's external files folder and
 * wraps it in a FileProvider content URI that the camera can be granted access to. createImageUri
 * takes its context from AppResourceManager, so init must have run first.
 */
package com.ralletix.car.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;


import java.io.File;

/**
 * 拍照文件：a new JPEG file in the app's pictures folder, shared with the camera through the
 * app's FileProvider.
 */
public class FileProviderUtil {

    /**
     * FileProvider.getUriForFile throws when no provider with this authority is declared for the
     * app.
     */
    public static final String AUTHORITY = "com.ralletix.car.fileprovider";

    public static Uri createImageUri() {
        Context context = AppResourceManager.getInstance().getContext();
        return getUriForFile(context, createImageFile(context));
    }

    public static File createImageFile(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "Pictures");
        // Creates the folder if it is missing and leaves an existing one as it is.
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
