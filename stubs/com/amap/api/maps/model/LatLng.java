/*
 * Stand-in for com.amap.api.maps.model.LatLng (AMap's map SDK is a native renderer that cannot
 * run here; see README): a point given by latitude and longitude in degrees.
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
