/*
 * Checks that the city picker lists the cities that have shops on the backend and returns the
 * tapped one. The name shown on the row must come back as the result's name, and the returned
 * cityCode must map to that same name in the backend's city list.
 */
package com.ralletix.car.ui.carbookings.mencity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenCityActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCitiesWithShopsAndReturnsOne() throws Exception {
        MenCityActivity activity = Robolectric.setupActivity(MenCityActivity.class);
        RecyclerView list = activity.findViewById(R.id.mRvCity);
        // the 全国 header and the three cities that have shops
        Await.until(() -> list.getAdapter().getItemCount() == 4);
        // measure and layout are called by hand because the test has no window to lay the list
        // out, and getChildAt finds no rows until then.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        String shown = ((TextView) list.getChildAt(1).findViewById(R.id.tvCity)).getText().toString();
        list.getChildAt(1).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        String code = shadowOf(activity).getResultIntent().getStringExtra("cityCode");
        assertEquals(shown, shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals(shown, Json.find(backend.state().list("cities"), "cityCode", code).getString("cityName"));
    }
}
