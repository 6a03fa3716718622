/*
 * Checks the consult screen. A consulted car seeded for the user appears in the consult list.
 * Switching the radio group to favourites, which the user has none of, shows the empty layout
 * together with recommended cars.
 */
package com.ralletix.car.ui.mycentre;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyConsultCarsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void consultedCarsListAndAnEmptyFavouritesTabRecommendsCars() throws Exception {
        JSONObject consulted = new JSONObject();
        consulted.put("carStylingId", "101");
        // The consulted entry is added before sign-in and before the activity is built, so the
        // first load already returns it.
        backend.state().list(backend.seededUser(), "subscriptions").add(consulted);
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setCityCode("999999");

        MyConsultCarsActivity screen = Robolectric.buildActivity(MyConsultCarsActivity.class).setup().get();
        RecyclerView cars = screen.findViewById(R.id.rvConsult);
        // One seeded entry gives one row, and the count is polled because the load is
        // asynchronous.
        Await.until(() -> cars.getAdapter().getItemCount() == 1);

        ((RadioGroup) screen.findViewById(R.id.rgConsult)).check(R.id.rbFavorite);
        RecyclerView recommended = screen.findViewById(R.id.rvRecommend);
        // the empty favourites and the recommended cars answer in either order
        Await.until(() -> recommended.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.llConsultEmpty).getVisibility() == View.VISIBLE);
        // With city 999999 set, the recommended count equals the full styles list.
        assertEquals(backend.state().list("styles").size(), recommended.getAdapter().getItemCount());
    }
}
