/*
 * Opens MapActivity with a latitude and longitude in the intent and checks that the map shows
 * exactly one marker, placed at those coordinates to within 1e-9 degrees.
 */
package com.ralletix.car.ui.carbookings.map;

import android.content.Intent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.ralletix.car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Test
    public void theShopIsMarkedWhereTheListSaysItIs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("lat", 39.9834).putExtra("lng", 116.3162);
        // setup runs the activity through its creation, so the marker must already be on the map
        // when it returns; no backend call is awaited.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        List<Marker> markers = ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(39.9834, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(116.3162, markers.get(0).getPosition().longitude, 1e-9);
    }
}
