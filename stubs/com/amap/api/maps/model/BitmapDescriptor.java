/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap's map SDK is a native renderer that
 * cannot run here; see README): the picture a marker is drawn with.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
