/*
 * Stand-in for com.amap.api.maps.CameraUpdateFactory (AMap's map SDK is a native renderer that
 * cannot run here; see README): makes the camera moves AMap.moveCamera takes.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
