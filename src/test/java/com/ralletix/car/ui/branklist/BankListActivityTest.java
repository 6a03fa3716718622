/*
 * Screen tests for the bank lists, each signed in as the seeded user before it runs. The
 * supported-bank screen must show as many rows as the backend's bank list holds. On the card list,
 * choosing the second card and confirming the dialog must make it the user's repayment card on the
 * backend, while the first card loses that flag.
 */
package com.ralletix.car.ui.branklist;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.repaymentmanage.supportbankcard.SupportBankCardActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
    }

    @Test
    public void listsTheSupportedBanks() throws Exception {
        SupportBankCardActivity activity = Robolectric.setupActivity(SupportBankCardActivity.class);
        RecyclerView banks = activity.findViewById(R.id.rv_support_bank);
        Await.until(() -> banks.getAdapter().getItemCount() == backend.state().list("banks").size());
    }

    @Test
    public void aTappedCardBecomesTheRepaymentCard() throws Exception {
        JSONObject second = JSONObject.parseObject("{\"id\":\"7002\",\"bankId\":\"2\",\"bankName\":\"中国农业银行\","
                + "\"bankCardNo\":\"6228480000001234\",\"mobile\":\"13800000000\",\"acquiescence\":false}");
        // The card is added to the seeded user's record before the screen opens, so its first load
        // returns two cards, the second not yet the default (acquiescence false).
        backend.seededUser().getJSONArray("cards").add(second);
        BankListActivity activity = Robolectric.setupActivity(BankListActivity.class);
        RecyclerView cards = activity.findViewById(R.id.recyclerview_view);
        Await.until(() -> cards.getChildCount() == 2);

        cards.getChildAt(1).performClick();
        // The tap opens a confirmation dialog; its tv_sure button sends the change.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Await.until(() -> second.getBooleanValue("acquiescence"));
        assertTrue(!backend.seededUser().getJSONArray("cards").getJSONObject(0).getBooleanValue("acquiescence"));
    }
}
