package com.ralletix.car.ui.order;

import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.widget.PasswordEditText;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** An order's payment as the details screens' tests drive it: the pay popup, then the six-digit code popup. */
public final class OrderPay {
    private OrderPay() {
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps pay in the showing pay popup and types the code the stand-in sent; returns the payment it recorded. */
    public static JSONObject payWithCode(BackendRule backend) throws Exception {
        PopupWindow pay = latestPopup();
        pay.getContentView().findViewById(R.id.tv_pay).performClick();
        Await.until(() -> latestPopup() != pay && latestPopup().isShowing());
        JSONObject payment = backend.state().list("payments").getJSONObject(0);
        PasswordEditText code = latestPopup().getContentView().findViewById(R.id.mPasswordEditText);
        for (char c : backend.state().pendingCode("13800000000", "pay:" + payment.getString("payId")).toCharArray()) {
            code.appendText(String.valueOf(c));
        }
        return payment;
    }
}
