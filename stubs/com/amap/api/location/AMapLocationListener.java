/*
 * Stand-in for com.amap.api.location.AMapLocationListener (AMap's location SDK is a device and
 * cloud service that cannot run here; see README): told each location the client works out.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
