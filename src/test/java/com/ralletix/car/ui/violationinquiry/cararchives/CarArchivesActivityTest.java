/*
 * Drives the saved-cars screen against the in-process backend. One car is seeded into the
 * signed-in user's stored list, and the screen must show it as a single row. The row's query
 * button must open the query result screen with three violations. Its delete button must empty the
 * stored list and reveal the empty view.
 */
package com.ralletix.car.ui.violationinquiry.cararchives;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.queryresult.QueryResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarArchivesActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theSavedCarsAreListedAndOneIsDeleted() throws Exception {
        // The array is the backend's live list for the seeded user, so adding to it seeds the car
        // and the later isEmpty wait sees the delete land.
        JSONArray cars = backend.state().list(backend.seededUser(), "cars");
        cars.add(JSON.parseObject("{\"id\":\"6001\",\"name\":\"大众 朗逸\",\"province\":\"京\",\"plateNumber\":\"A12345\","
                + "\"vin\":\"LSVAB12345\",\"engineNo\":\"EA211987\",\"carSeriesId\":\"11\",\"type\":\"02\"}"));
        // Set before the activity is built, so the list request made during setup carries the
        // seeded user's token.
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        CarArchivesActivity activity = Robolectric.setupActivity(CarArchivesActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_car);
        Await.until(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.tv_query).performClick();
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        android.content.Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryResultActivity.class.getName(), shown.getComponent().getClassName());
        // The list extra carries the violations found for the row's car; the backend yields three
        // for this one.
        assertEquals(3, shown.getParcelableArrayListExtra("list").size());

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();

        Await.until(cars::isEmpty);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
