/*
 * Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap's map SDK is a native
 * renderer that cannot run here; see README): makes a marker picture from a bitmap.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
