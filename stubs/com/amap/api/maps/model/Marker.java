/*
 * Stand-in for com.amap.api.maps.model.Marker (AMap's map SDK is a native renderer that cannot
 * run here; see README): a marker the map holds, placed from its MarkerOptions.
 */
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions mOptions;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return mOptions.getIcon();
    }
}
