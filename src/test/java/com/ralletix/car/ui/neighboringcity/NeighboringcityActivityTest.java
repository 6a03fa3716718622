package com.ralletix.car.ui.neighboringcity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.ui.login.FrontBaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NeighboringcityActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void groupsTheCarsByCityNearestFirstAndEndsWithTheWishFooter() throws Exception {
        UserInfoManager.getInstance().setToken("");
        UserInfoManager.getInstance().setUserInfo(null);
        UserInfoManager.getInstance().setCityCode("110100");
        NeighboringcityActivity activity = Robolectric.buildActivity(NeighboringcityActivity.class, new Intent()).setup().recreate().get(); // rotated
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // the 4 other cities, then the footer: a page short of 20 is the last
        Await.until(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("天津市", ((TextView) Rows.at(list, 0).findViewById(R.id.tv_neighboring)).getText().toString());
        View footer = Rows.at(list, 4);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.il_footer).getVisibility());
        // signed out, the wish-list button asks to sign in
        footer.findViewById(R.id.topBackground).performClick();
        assertEquals(FrontBaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A full page (20 cars) leaves pull-up on; pulling up at the end adds the next page. */
    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
        UserInfoManager.getInstance().setCityCode("110100");
        JSONArray styles = backend.state().list("styles");
        for (int i = 0; i < 20; i++) {
            JSONObject style = Json.copy(Json.find(styles, "id", "102"));
            style.put("id", "90" + i);
            styles.add(style);
        }
        NeighboringcityActivity activity = Robolectric.buildActivity(NeighboringcityActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // page 1: 20 of the 22 cars of Tianjin, the nearest city, and no footer yet
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        Rows.pullUp(activity.findViewById(R.id.ptl));
        // page 2: Tianjin's last 2 cars join its group, then 3 more cities and the footer
        Await.until(() -> list.getAdapter().getItemCount() == 5);
    }
}
