/*
 * Calls DetailstreatyPresenter.getAccounts twice for the same order and compares how the accounts
 * split between usable and disabled lists. The first call uses the seeded bank limits. The second
 * comes after the bank's single-payment limit is lowered directly in backend state, with no app
 * call in between.
 */
package com.ralletix.car.ui.order.detailstreaty;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.bean.AccountstreatyBrankBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailstreatyPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A card whose bank takes less in one payment than the order's advance payment cannot pay it. */
    @Test
    public void cardBelowTheBanksSingleLimitIsDisabled() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        ViewRecorder recorder = new ViewRecorder();
        DetailstreatyPresenter presenter = new DetailstreatyPresenter();
        presenter.attachView(recorder.view(DetailstreatyContract.View.class));
        // The same map is passed to both calls, so the only difference between them is the bank
        // record.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderNo", "L202403010001");

        presenter.getAccounts(map);
        AccountstreatyBrankBean accounts = recorder.await("getUserAccounts");
        // With the seeded limit, account 7001 is the first usable account.
        assertEquals("7001", accounts.getUsableAccounts().get(0).getId());

        JSONObject bank = Json.find(backend.state().list("banks"), "bankId", "1");
        // The limit is stored as a string on bank 1, and 10000 is below this order's advance
        // payment.
        bank.put("singleLimit", "10000");
        presenter.getAccounts(map);
        accounts = recorder.await("getUserAccounts");
        assertEquals(0, accounts.getUsableAccounts().size());
        // After the change no account is usable, and the disabled account carries the new limit of
        // 10000. The trailing 0 is the allowed difference between the doubles.
        assertEquals(10000, accounts.getDisableAccounts().get(0).getQuotaOnce(), 0);
    }
}
