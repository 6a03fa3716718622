package com.ralletix.car.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 调起相机拍照
 */
public class CameraHelper {

    /**
     * The request code the photo comes back under in onActivityResult.
     */
    public static final int REQUEST_TAKE_PICTURE = 1;

    /**
     * Opens the camera writing its photo to output and returns output, the picture's address
     * once the result comes back.
     */
    public static Uri takePicture(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        return output;
    }
}
