/*
 * Wraps one AMap client, made only when first needed. start creates it if needed, sets the
 * listener and starts locating. stop pauses it, and release stops, destroys and drops it, so a
 * later start builds a fresh client.
 */
package com.ralletix.car.model;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates through the AMap location client; one client per model, made on the first start.
 */
public class LocationServiceImpl implements LocationService {

    private AMapLocationClient client;

    @Override
    public void start(Context context, AMapLocationListener listener) {
        if (client == null) {
            // The application context keeps the client from holding on to a screen.
            client = new AMapLocationClient(context.getApplicationContext());
        }
        // Set on every start, so the latest listener replaces any earlier one.
        client.setLocationListener(listener);
        client.startLocation();
    }

    @Override
    public void stop() {
        if (client != null) {
            client.stopLocation();
        }
    }

    @Override
    public void release() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            // Cleared so that stop and release become no-ops until the next start.
            client = null;
        }
    }
}
