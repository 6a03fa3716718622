/*
 * Keeps one instance holding the application context, so it can outlive the screen that asked.
 * Each save starts a new thread that waits on Glide for the bitmap and inserts it into
 * MediaStore's images. It then posts a toast with the outcome back to the main thread.
 */
package com.ralletix.car.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;

/**
 * 保存网络图片到相册：the picture is fetched (through Glide's cache) off the main thread, added
 * to the system gallery, and the user is told how it went.
 */
public class ImageSaver {

    private static ImageSaver instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageSaver getInstance(Context context) {
        if (instance == null) {
            instance = new ImageSaver(context);
        }
        return instance;
    }

    public void saveImageFromUrl(final String url) {
        new Thread(() -> {
            boolean saved;
            try {
                // get() blocks until Glide delivers the bitmap or fails, which is why this runs
                // off the main thread; any failure lands in the catch.
                Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
                // insertImage returns null when the insert fails, so null counts as not saved.
                saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        "car_" + System.currentTimeMillis(), null) != null;
            } catch (Exception e) {
                LogUtil.error("ImageSaver", "save " + url, e);
                saved = false;
            }
            final String message = saved ? "图片已保存到相册" : "图片保存失败";
            // Toasts need a thread with a looper, hence the post to the main handler.
            mainHandler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
