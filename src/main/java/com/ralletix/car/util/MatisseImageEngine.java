/*
 * Supplies Matisse's picker with thumbnails: Glide decodes each image URI at resize × resize
 * pixels, centre-crops it to fill the view and shows the picker's placeholder while it loads.
 */
package com.ralletix.car.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 相册选图的缩略图加载（Glide）
 */
public class MatisseImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions()
                .override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()).into(imageView);
    }
}
