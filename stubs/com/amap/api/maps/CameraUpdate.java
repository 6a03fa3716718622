/*
 * Stand-in for com.amap.api.maps.CameraUpdate (AMap's map SDK is a native renderer that cannot
 * run here; see README): a move of the map's camera, to a new camera position.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
