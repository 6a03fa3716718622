/*
 * Opens the user tracking screen and the dealer tracking screen, each with a seeded order number,
 * and waits for the step list in R.id.rcv_tracking to fill. Steps arrive after setup returns, so
 * each test polls the row count before reading the second row. The user screen is given
 * L202403010001 and the dealer screen D202312200003.
 */
package com.ralletix.car.ui.order.ordertracking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.order.orderdealertracking.OrderdealerTrackingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderTrackingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheOrdersProgressSteps() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTrackingActivity.class).putExtra("orderNo", "L202403010001");
        OrderTrackingActivity activity = Robolectric.buildActivity(OrderTrackingActivity.class, intent).setup().get();
        RecyclerView steps = activity.findViewById(R.id.rcv_tracking);
        // The poll stops once exactly two rows are attached to the list.
        Await.until(() -> steps.getChildCount() == 2);
        // With two rows, index 1 is the last step: the same one the presenter test reads from the
        // end of its list.
        assertEquals("审核通过，待支付预付款", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_status_desc)).getText().toString());
    }

    @Test
    public void showsTheDealersOrderProgressSteps() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderdealerTrackingActivity.class).putExtra("orderNo", "D202312200003");
        OrderdealerTrackingActivity activity = Robolectric.buildActivity(OrderdealerTrackingActivity.class, intent).setup().get();
        RecyclerView steps = activity.findViewById(R.id.rcv_tracking);
        Await.until(() -> steps.getChildCount() == 2);
        // For the dealer order the last step is the signed-contract text.
        assertEquals("合同已签署", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_status_desc)).getText().toString());
    }
}
