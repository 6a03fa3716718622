package com.ralletix.car.ui.order.details;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import com.alibaba.fastjson.JSONObject;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralletix.car.ui.order.OrderPay.latestPopup;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<DetailsActivity> open(String orderNo) {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("orderNo", orderNo);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup();
    }

    /** The deposit is paid from the pay popup and the six-digit code popup; unpaid, the order shows as paying. */
    @Test
    public void depositPaidWithTheCodeShowsPaying() throws Exception {
        Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001").put("faceFlag", true);
        DetailsActivity activity = open("L202403010001").get();
        TextView state = activity.findViewById(R.id.tv_name);
        Await.until(() -> "待支付预付款".equals(state.getText().toString()) && latestPopup() == null);

        // the pay popup exists once the user's cards are loaded; until then a tap shows nothing
        Await.until(() -> activity.findViewById(R.id.tv_zhifubaozhengjin).performClick()
                && latestPopup() != null && latestPopup().isShowing());
        OrderPay.payWithCode(backend);
        Await.until(() -> "预付款支付处理中".equals(state.getText().toString()));
    }

    /** Another card picked in the pay popup becomes the signed (default) card and pays the deposit. */
    @Test
    public void changedCardIsSignedAndPays() throws Exception {
        JSONObject card = Json.copy(backend.seededUser().getJSONArray("cards").getJSONObject(0));
        card.put("id", "7002");
        card.put("bankCardNo", "6222020200005678");
        card.put("acquiescence", false);
        backend.state().list(backend.seededUser(), "cards").add(0, card);
        Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001").put("faceFlag", true);
        DetailsActivity activity = open("L202403010001").get();
        Await.until(() -> activity.findViewById(R.id.tv_zhifubaozhengjin).performClick()
                && latestPopup() != null && latestPopup().isShowing());
        PopupWindow pay = latestPopup();
        pay.getContentView().findViewById(R.id.ll_pay).performClick();
        // the card list: confirm takes its first row, the new card
        latestPopup().getContentView().findViewById(R.id.tv_confirm).performClick();
        Await.until(() -> latestPopup() == pay && pay.isShowing());
        assertTrue(card.getBooleanValue("acquiescence"));
        assertTrue(((TextView) pay.getContentView().findViewById(R.id.tv_brand_card)).getText().toString().contains("5678"));
        pay.getContentView().findViewById(R.id.tv_pay).performClick();
        Await.until(() -> !backend.state().list("payments").isEmpty());
        assertEquals("7002", backend.state().list("payments").getJSONObject(0).getString("cardId"));
    }

    /** Back from the signature page (result 11), the receipt is confirmed and the order is picked up. */
    @Test
    public void signedReceiptConfirmsPickUp() throws Exception {
        DetailsActivity activity = open("L202401150002").get();
        TextView state = activity.findViewById(R.id.tv_name);
        Await.until(() -> "待客户确认提车".equals(state.getText().toString()));
        shadowOf(activity).callOnActivityResult(1, 11, null);
        Await.until(() -> "已完成门店提车".equals(state.getText().toString()));
    }

    /** The order number comes back from the saved state when the screen is recreated. */
    @Test
    public void orderNumberRestoredAfterRecreation() {
        ActivityController<DetailsActivity> controller = open("L202401150002");
        controller.recreate();
        assertEquals("L202401150002", controller.get().orderNo);
    }
}
