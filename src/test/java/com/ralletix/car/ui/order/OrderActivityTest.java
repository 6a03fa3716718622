/*
 * Checks that the order list shows the user's orders and that tapping a row starts the details
 * screen for that order's type. A PLATFORM order is made by copying a seeded order under a new
 * number, so the list holds four. Each row is scrolled into view and clicked, and the started
 * intent's class and orderNo are compared with the adapter item at that position.
 */
package com.ralletix.car.ui.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.order.details.DetailsActivity;
import com.ralletix.car.ui.order.detailsdealer.DetailsdealerActivity;
import com.ralletix.car.ui.order.detailstreaty.DetailstreatyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The list shows the user's orders; a tap opens the details screen of the order's kind. */
    @Test
    public void kindChoosesTheDetailsScreen() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // Only the number and type of the copy are changed, which gives a PLATFORM order alongside
        // the seeded ones.
        JSONObject platform = Json.copy(Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001"));
        platform.put("orderNo", "T202402010004");
        platform.put("orderType", "PLATFORM");
        backend.state().list(backend.seededUser(), "orders").add(platform);

        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_order);
        // Three seeded orders plus the added one, and the count is polled because loading is
        // asynchronous.
        Await.until(() -> list.getAdapter().getItemCount() == 4);
        // Maps each order type to the details screen that its row's tap has to start.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("USER", DetailsActivity.class);
        screens.put("DEALER", DetailsdealerActivity.class);
        screens.put("PLATFORM", DetailstreatyActivity.class);
        OrderActivity.OrderAdapter adapter = (OrderActivity.OrderAdapter) list.getAdapter();
        for (int i = 0; i < 4; i++) {
            int position = i;
            // A row off screen has no view holder until it is scrolled to and laid out, so the
            // test scrolls and then waits for the holder.
            list.scrollToPosition(position);
            Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Expected values are read from the adapter item, so the check does not depend on the
            // order in which the backend returns the orders.
            assertEquals(screens.get(adapter.getItem(i).getOrderType()).getName(), next.getComponent().getClassName());
            assertEquals(adapter.getItem(i).getOrderNo(), next.getStringExtra("orderNo"));
        }
    }
}
