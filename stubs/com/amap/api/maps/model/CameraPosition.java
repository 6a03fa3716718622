/*
 * Stand-in for com.amap.api.maps.model.CameraPosition (AMap's map SDK is a native renderer that
 * cannot run here; see README): where the map looks: its centre, zoom level, tilt and bearing.
 */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
