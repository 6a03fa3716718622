/*
 * Stand-in for com.youth.banner.loader.ImageLoaderInterface (the youth banner library is not
 * served): the app creates each page's view and shows one of the Banner's images in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
