/*
 * Checks DetailstreatyActivity on a platform order that each test adds to backend state, built
 * from the seeded loan order. signedPlatformOrder signs in and appends the order before any screen
 * opens, so the first load finds it. One test follows the tracking button into the screen it
 * starts. The other recreates the screen, then pays through the code popup.
 */
package com.ralletix.car.ui.order.detailstreaty;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailstreatyActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A signed platform order of the seeded user (a copy of its loan order), T202402010004. */
    private void signedPlatformOrder() {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // The seeded loan order L202403010001 is the base. The result is given the platform
        // number, type and SIGNED status before it joins the user's orders.
        JSONObject platform = Json.copy(Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001"));
        platform.put("orderNo", "T202402010004");
        platform.put("orderType", "PLATFORM");
        platform.put("orderStatus", "SIGNED");
        platform.put("faceFlag", true);
        backend.state().list(backend.seededUser(), "orders").add(platform);
    }

    @Test
    public void trackingAPlatformOrderShowsItsSteps() throws Exception {
        signedPlatformOrder();
        // Only the orderNo extra is supplied; the screen needs nothing else to load the order.
        DetailstreatyActivity activity = Robolectric.buildActivity(DetailstreatyActivity.class,
                new Intent().putExtra("orderNo", "T202402010004")).setup().get();

        activity.findViewById(R.id.tv_dingdangenzong).performClick();

        // The tracking screen's class is taken from the started intent, not named here. That same
        // intent is then used to build the screen, so the extras it carries are exercised.
        Intent track = shadowOf(activity).getNextStartedActivity();
        Activity tracking = Robolectric.buildActivity(Class.forName(track.getComponent().getClassName()).asSubclass(Activity.class), track).setup().get();
        RecyclerView steps = tracking.findViewById(R.id.rcv_tracking);
        // Two steps are expected, and the second row shows the approved, awaiting-advance-payment
        // description.
        Await.until(() -> steps.getChildCount() == 2);
        assertEquals("审核通过，待支付预付款", ((TextView) steps.getChildAt(1).findViewById(R.id.tv_status_desc)).getText().toString());
    }

    /** A signed platform order waits for its advance payment, and the screen offers to pay it. */
    @Test
    public void aSignedPlatformOrderOffersItsPayment() throws Exception {
        signedPlatformOrder();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailstreatyActivity.class).putExtra("orderNo", "T202402010004");
        // Recreation happens before the order has loaded, so the status check below runs on the
        // rebuilt instance only.
        ActivityController<DetailstreatyActivity> controller = Robolectric.buildActivity(DetailstreatyActivity.class, intent).setup();
        // the order number comes back from the saved state when the screen is recreated
        controller.recreate();
        assertEquals("T202402010004", controller.get().orderNo);
        DetailstreatyActivity activity = controller.get();
        TextView state = activity.findViewById(R.id.tv_name);
        Await.until(() -> "待支付预付款".equals(state.getText().toString()));
        // The pay button must be visible once the status shows the awaiting-payment text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_zhifubaozhengjin).getVisibility());

        // paid with the six-digit code (advance payment and service fee): unpaid, the order shows as paying
        Await.until(() -> activity.findViewById(R.id.tv_zhifubaozhengjin).performClick()
                && latestPopup() != null && latestPopup().isShowing()
                && ((TextView) latestPopup().getContentView().findViewById(R.id.tv_brand_card)).getText().toString().contains("1234"));
        JSONObject payment = OrderPay.payWithCode(backend);
        // The backend's payment record targets the platform order, not the loan order it was
        // copied from.
        assertEquals("T202402010004", payment.getString("target"));
        Await.until(() -> "银行支付处理中".equals(state.getText().toString()));
    }
}
