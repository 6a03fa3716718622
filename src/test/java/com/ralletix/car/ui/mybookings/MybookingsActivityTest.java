/*
 * Exercises the bookings screen, whose list is chosen by the type extra: 1 lists favourites and 0
 * lists subscriptions. Before each test the seeded user is signed in, with an empty user info and
 * city 110100 in the UserInfoManager singleton. Tests change the backend's lists, build a fresh
 * activity and poll adapter counts, because loading finishes asynchronously.
 */
package com.ralletix.car.ui.mybookings;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MybookingsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Runs before each test, so every activity built here sees a token, user info and a city code.
     */
    @Before
    public void signIn() {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        UserInfoManager.getInstance().setCityCode("110100");
    }

    /**
     * Builds and sets up a new instance on each call, so each one loads its data afresh.
     */
    private static MybookingsActivity open(int type) {
        return Robolectric.buildActivity(MybookingsActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void noFavouritesShowsTheCityCarsThenAFavouriteIsListed() throws Exception {
        MybookingsActivity empty = open(1);
        RecyclerView suggested = empty.findViewById(R.id.rvBookingsSuggest);
        // With no favourites, the suggested list fills with cars and the empty layout is visible.
        Await.until(() -> suggested.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llBookingsEmpty).getVisibility());

        // Adds style 101 to the favourites. The earlier screen does not reload, so open(1) is
        // called again.
        backend.state().list(backend.seededUser(), "favorites").add("101");
        MybookingsActivity one = open(1);
        RecyclerView list = one.findViewById(R.id.rvBookings);
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) Rows.at(list, 0).findViewById(R.id.tvBookingsSeries)).getText().length() > 0);
    }

    /** My bookings come 20 to a page; pulling up at the end of the list adds the next page. */
    @Test
    public void myBookingsPageOnPullUp() throws Exception {
        JSONArray bookings = backend.state().list(backend.seededUser(), "subscriptions");
        // 21 bookings is one more than a page of 20. The first load shows 20 and the pull-up
        // brings in the 21st.
        for (int i = 0; i < 21; i++) {
            JSONObject booking = new JSONObject();
            booking.put("carStylingId", "101");
            bookings.add(booking);
        }
        MybookingsActivity activity = open(0);
        RecyclerView list = activity.findViewById(R.id.rvBookings);
        Await.until(() -> list.getAdapter().getItemCount() == 20);
        Rows.pullUp(activity.findViewById(R.id.ptrBookings));
        Await.until(() -> list.getAdapter().getItemCount() == 21);
    }
}
