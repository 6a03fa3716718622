/*
 * Drives DetailsPresenter through an order's advance-payment flow, with the seeded user signed in,
 * reading each result from the view method that received it. The presenter is attached to a
 * recorded view before any call. Each request is followed by an await on its matching callback
 * before the next request starts, so the pay id and code from one step feed the next.
 */
package com.ralletix.car.ui.order.details;

import android.support.v4.util.ArrayMap;

import com.ralletix.car.bean.OrderDetailsBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ViewRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DetailsPresenterTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The advance payment goes pre -> code -> confirm; the gateway stand-in answers unpaid, so the
     * order stays PAYING until the payment is set paid (from the test only).
     */
    @Test
    public void depositConfirmedWithTheCodeStaysPayingUntilPaid() throws Exception {
        // The token must be set before the first request, and every order number used below
        // belongs to the seeded user.
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        ViewRecorder recorder = new ViewRecorder();
        DetailsPresenter presenter = new DetailsPresenter();
        presenter.attachView(recorder.view(DetailsContract.View.class));

        presenter.setOrder("L202403010001");
        OrderDetailsBean order = recorder.await("getOrder");
        assertEquals("AUDITED", order.getOrderStatus());

        // The pre step takes the order number and amount straight from the loaded order, plus the
        // account id 7001.
        ArrayMap<String, Object> pre = new ArrayMap<>();
        pre.put("orderNo", order.getOrderNo());
        pre.put("money", order.getAdvancePayment());
        pre.put("userAccountId", "7001");
        presenter.setPayDeposit(pre);
        String payId = recorder.await("getDepositPre");
        assertFalse(payId.isEmpty());

        ArrayMap<String, Object> confirm = new ArrayMap<>();
        confirm.put("payId", payId);
        // The code is read from the backend's pending codes, keyed by the phone number and "pay:"
        // followed by the pay id that the pre step returned.
        confirm.put("verifyCode", backend.state().pendingCode("13800000000", "pay:" + payId));
        presenter.setUserSignChange(confirm);
        // The confirm callback receives 1 when the code is accepted.
        assertEquals(1, recorder.<Object>await("getUserSignChange"));

        presenter.setOrder(order.getOrderNo());
        assertEquals("PAYING", recorder.<OrderDetailsBean>await("getOrder").getOrderStatus());
        // Only the backend changes here, so the order has to be loaded again for the new status to
        // reach the view.
        backend.markPaid(payId);
        presenter.setOrder(order.getOrderNo());
        assertEquals("PAID", recorder.<OrderDetailsBean>await("getOrder").getOrderStatus());
    }
}
