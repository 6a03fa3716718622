/*
 * Runs the brand screen on its own against the stub backend and checks that picking a brand, then
 * one of its series, finishes the screen with result code 2 and that series' id and name in the
 * result intent.
 */
package com.ralletix.car.ui.selectcarbrand;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletix.car.R;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCarBrandActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aBrandThenOneOfItsSeriesGoesBackToTheCaller() throws Exception {
        // These are the extras this screen is opened with here; with them the brand list shows
        // three rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCarBrandActivity.class)
                .putExtra("type", 1).putExtra("brandId", "-1");
        SelectCarBrandActivity activity = Robolectric.buildActivity(SelectCarBrandActivity.class, intent).setup().get();
        RecyclerView brands = activity.findViewById(R.id.rvBrand);
        // The brands load asynchronously, so the taps wait until all three rows are present.
        Await.until(() -> brands.getAdapter().getItemCount() == 3);

        Rows.at(brands, 0).performClick();
        RecyclerView series = activity.findViewById(R.id.rvSeries);
        Await.until(() -> series.getAdapter().getItemCount() == 2);
        // The second series of the first brand; its id 12 and name 途观L are what the result must
        // carry.
        Rows.at(series, 1).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2, shadow.getResultCode());
        assertEquals("12", shadow.getResultIntent().getStringExtra("id"));
        assertEquals("途观L", shadow.getResultIntent().getStringExtra("name"));
    }
}
