/*
 * Tests adding a bank card on BankActivity, signed in as the seeded user with the agreement box
 * ticked and a valid phone number typed before each test. The first test walks through the
 * screen's own checks, a 7-digit phone and then a 7-digit card number, each refused with a toast,
 * before a valid card is added, stored as the user's second card and made the repayment card. The
 * second test gives a bank the signing channel, so adding the card goes through the payment
 * client, whose failure leaves the card list and the screen as they were.
 */
package com.ralletix.car.ui.branklist.brank;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.service.PayService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private BankActivity activity;

    @Before
    public void openTheScreen() {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        activity = Robolectric.setupActivity(BankActivity.class);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000000");
    }

    @Test
    public void aCardOfASupportedBankIsAddedAndBecomesTheRepaymentCard() throws Exception {
        ((TextView) activity.findViewById(R.id.et_phone)).setText("1380000");
        // With only 7 digits in the phone field the add is refused with the phone toast, before
        // the card number matters.
        add("6228480000001234");
        assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000000");
        add("6228480");
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());

        add("6228480000001234");
        Await.until(() -> activity.isFinishing());
        JSONArray cards = backend.seededUser().getJSONArray("cards");
        assertEquals("6228480000001234", cards.getJSONObject(1).getString("bankCardNo"));
        Await.until(() -> cards.getJSONObject(1).getBooleanValue("acquiescence"));
    }

    @Test
    public void theSigningChannelGoesThroughThePaymentClientWhichAnswersUnsigned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
                Robolectric.setupService(PayService.class).onBind(null));
        // The backend's second bank is given the lianlian channel; the test then expects adding
        // this card to start the payment client rather than store the card.
        backend.state().list("banks").getJSONObject(1).put("channel", "lianlian");

        add("6228480000001234");
        AtomicReference<Intent> client = new AtomicReference<>();
        Await.until(() -> {
            client.compareAndSet(null, shadowOf(activity).getNextStartedActivity());
            return client.get() != null;
        });
        assertEquals(BaseActivity.class.getName(), client.get().getComponent().getClassName());
        // Robolectric does not run the started client activity by itself; setting it up with the
        // captured intent makes it send the signing request to the gateway.
        Robolectric.buildActivity(BaseActivity.class, client.get()).setup();
        Await.until(() -> "添加失败，请检查您填写的信息！".equals(ShadowToast.getTextOfLatestToast()), 20_000);

        assertTrue(backend.state().list("gatewayRequests").getJSONObject(0).getString("path").endsWith("signcard.htm"));
        // Only the seeded card remains, and the screen stays open.
        assertEquals(1, backend.seededUser().getJSONArray("cards").size());
        assertTrue(!activity.isFinishing());
    }

    private void add(String cardNo) {
        ((TextView) activity.findViewById(R.id.et_card_bank)).setText(cardNo);
        activity.findViewById(R.id.tv_add_brank).performClick();
    }
}
