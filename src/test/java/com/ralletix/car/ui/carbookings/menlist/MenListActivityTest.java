/*
 * Tests the shop list of a city against the backend, with the city set on UserInfoManager and no
 * shop chosen beforehand. With the user's position set near the Haidian shop, that shop must be
 * listed first, and tapping it returns its name and stores its id 502 as the chosen shop. The
 * second test adds twenty shops to the two in Beijing so that the first page holds 20 rows;
 * pulling up loads the other 2 and the count label reads 22.
 */
package com.ralletix.car.ui.carbookings.menlist;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvator.xpulltorefresh.PullToRefreshLayout;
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
public class MenListActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void nearestShopFirstAndTheChosenOneReturns() throws Exception {
        UserInfoManager.getInstance().setCityCode("110100");
        UserInfoManager.getInstance().setUserCityName("北京市");
        // Cleared so that the id asserted at the end can only come from the tap.
        UserInfoManager.getInstance().setMenListId("");
        // Next to the Haidian shop: it comes before the Chaoyang one.
        UserInfoManager.getInstance().setUserLat("39.98");
        UserInfoManager.getInstance().setUserLng("116.31");
        MenListActivity activity = Robolectric.setupActivity(MenListActivity.class);
        RecyclerView list = activity.findViewById(R.id.mRv);
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("共2家门店", ((TextView) activity.findViewById(R.id.tv_1)).getText().toString());
        list.measure(0, 0);
        // Laid out by hand, as the test has no window; until then the list holds no child rows.
        list.layout(0, 0, 480, 1600);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("北京海淀体验店", first.getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("北京海淀体验店", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals("502", UserInfoManager.getInstance().getMenListId());
    }

    @Test
    public void pullingUpAddsTheSecondPageBelowTheFirst() throws Exception {
        // 22 shops in the city: a full first page of 20, then 2 more.
        for (int i = 0; i < 20; i++) {
            // Each added shop has city 110100, so it counts toward the Beijing list: the 2 seeded
            // shops plus these 20 give 22.
            backend.state().list("shops").add(new JSONObject().fluentPut("id", String.valueOf(600 + i))
                    .fluentPut("storeName", "北京门店" + i).fluentPut("address", "北京市东城区" + i + "号")
                    .fluentPut("cityCode", "110100").fluentPut("lat", 39.9).fluentPut("lng", 116.4)
                    .fluentPut("phone", "010-6555" + (1000 + i)));
        }
        UserInfoManager.getInstance().setCityCode("110100");
        UserInfoManager.getInstance().setUserCityName("北京市");
        UserInfoManager.getInstance().setMenListId("");
        MenListActivity activity = Robolectric.setupActivity(MenListActivity.class);
        RecyclerView list = activity.findViewById(R.id.mRv);
        Await.until(() -> list.getAdapter().getItemCount() == 20);
        // pullUp checks that pulling up is enabled and then calls the layout's refresh listener
        // directly instead of performing a gesture.
        Rows.pullUp((PullToRefreshLayout) activity.findViewById(R.id.mPull));
        Await.until(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("共22家门店", ((TextView) activity.findViewById(R.id.tv_1)).getText().toString());
    }
}
