/*
 * Drives the city-picker screen under Robolectric against the seeded backend. It picks a car
 * through the shared UserInfoManager singleton, waits for the list to load, taps a row and checks
 * what the screen hands back to its caller.
 */
package com.ralletix.car.ui.carcity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarcityActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheCitiesOfTheCarAndReturnsTheOneTapped() throws Exception {
        // The screen reads the car id from the singleton, not from the intent, so it is set before
        // the activity is built.
        UserInfoManager.getInstance().setCarsDetailId("101");
        CarcityActivity activity = Robolectric.buildActivity(CarcityActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_city);
        // The adapter can still be null until the first response arrives, so the null check must
        // come before the row count.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        Rows.at(list, 1).findViewById(R.id.tv_city).performClick();
        // Tapping row index 1 must set result code 2, with that row's city code and name as
        // extras.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("310100", shadowOf(activity).getResultIntent().getStringExtra("lookingCityCode"));
        assertEquals("上海市", shadowOf(activity).getResultIntent().getStringExtra("lookingCity"));
    }
}
