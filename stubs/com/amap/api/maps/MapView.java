/*
 * Stand-in for com.amap.api.maps.MapView (AMap's map SDK is a native renderer that cannot run
 * here; see README): a plain view of its AMap: a flat background with each marker's picture drawn
 * where its point lies relative to the camera (Web Mercator at the camera's zoom).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {

    private final AMap mMap = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEE0);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        invalidate();
    }

    // The native map's render thread follows these; this plain view holds nothing to pause or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraPosition camera = mMap.getCameraPosition();
        double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        double[] centre = project(camera.target, world);
        for (Marker marker : mMap.getMapScreenMarkers()) {
            if (marker.getPosition() == null || marker.getIcon() == null) {
                continue;
            }
            double[] p = project(marker.getPosition(), world);
            Bitmap icon = marker.getIcon().getBitmap();
            float x = (float) (getWidth() / 2.0 + p[0] - centre[0]) - icon.getWidth() / 2f;
            float y = (float) (getHeight() / 2.0 + p[1] - centre[1]) - icon.getHeight();
            canvas.drawBitmap(icon, x, y, null);
        }
    }

    private static double[] project(LatLng point, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        double x = (point.longitude + 180) / 360 * world;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        return new double[]{x, y};
    }
}
