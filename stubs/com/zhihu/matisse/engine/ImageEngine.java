/*
 * Stand-in for com.zhihu.matisse.engine.ImageEngine (the zhihu matisse library is not served):
 * how the picker loads the thumbnail of each picture into its grid.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the picture at uri into imageView, about resize pixels square, showing placeholder until then. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
