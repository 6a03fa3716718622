/*
 * Opens DetailsdealerActivity for a signed-in seeded user, with the order number passed as the
 * "orderNo" extra. It checks the status text, what survives recreation, and a deposit payment. The
 * screen fills in after setup returns, so every check on the status polls with Await.until rather
 * than asserting once.
 */
package com.ralletix.car.ui.order.detailsdealer;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.order.OrderPay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static com.ralletix.car.ui.order.OrderPay.latestPopup;

@RunWith(RobolectricTestRunner.class)
public class DetailsdealerActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A dealer's order is read under pledge/order and shows its state; its number survives recreation. */
    @Test
    public void showsTheDealersOrder() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsdealerActivity.class).putExtra("orderNo", "D202312200003");
        ActivityController<DetailsdealerActivity> controller = Robolectric.buildActivity(DetailsdealerActivity.class, intent).setup();
        TextView state = controller.get().findViewById(R.id.tv_name);
        // The poll waits until the status view holds the text this seeded dealer order maps to.
        Await.until(() -> "租赁合同待确认".equals(state.getText().toString()));
        // the order number comes back from the saved state when the screen is recreated
        controller.recreate();
        // controller.get() now returns the new instance that recreate built, and orderNo is read
        // straight from its field.
        assertEquals("D202312200003", controller.get().orderNo);
    }

    /** A bank-approved dealer's order pays its deposit with the six-digit code; unpaid, it shows as paying. */
    @Test
    public void depositPaidWithTheCodeShowsPaying() throws Exception {
        // The seeded order is changed in place in backend state before sign-in and before the
        // screen opens. Its first load therefore already finds BANK_AUDITED with faceFlag set.
        JSONObject order = Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "D202312200003");
        order.put("orderStatus", "BANK_AUDITED");
        order.put("faceFlag", true);
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsdealerActivity.class).putExtra("orderNo", "D202312200003");
        DetailsdealerActivity activity = Robolectric.buildActivity(DetailsdealerActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.tv_name);
        Await.until(() -> "待支付预付款".equals(state.getText().toString()));
        // The click is repeated until the popup shows, since it may not react before the order has
        // loaded. performClick returns true only when a click listener ran.
        Await.until(() -> activity.findViewById(R.id.tv_zhifubaozhengjin).performClick()
                && latestPopup() != null && latestPopup().isShowing());
        // payWithCode finishes the popup payment with the code and returns the backend's payment
        // record. Its target must be this dealer order.
        JSONObject payment = OrderPay.payWithCode(backend);
        assertEquals("D202312200003", payment.getString("target"));
        // The payment is left unpaid, so the status moves only as far as the paying text.
        Await.until(() -> "银行支付处理中".equals(state.getText().toString()));
    }
}
