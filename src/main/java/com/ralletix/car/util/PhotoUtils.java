/*
 * Starts the three system activities the avatar flow uses, each under its own request code for
 * onActivityResult: the camera writing into a given file, a gallery pick, and the crop activity.
 * Camera output and a file used as crop source pass through a FileProvider content URI with grant
 * flags. The crop result goes to a plain file URI instead.
 */
package com.ralletix.car.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像：拍照 (request 1)、相册 (request 2)、裁剪 (request 3). The cropped 300×300 picture is
 * written to small.jpg in the external storage root, where the screen reads it back.
 */
public class PhotoUtils {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;

    public static void takePhoto(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into file through a content URI; the grant flags let the camera app
        // write and read it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openAlbum(Activity activity) {
        // Picks from the shared image collection; the chosen image's URI comes back in the
        // result's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Crops uri, or file when uri is null, to a square.
     */
    public static void cropImage(Uri uri, File file, Activity activity) {
        // A gallery pick already has a content URI; a camera file must first be wrapped by the
        // FileProvider.
        Uri source = uri != null ? uri : FileProviderUtil.getUriForFile(activity, file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with a 300×300 output gives the square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Asks for the result in the output URI rather than as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        // The output path is fixed, so each crop overwrites the previous small.jpg.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "small.jpg")));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
