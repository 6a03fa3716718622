/*
 * Tests RepaymentManageActivity against the rule's backend. The cases are the current bill and the
 * full bill list on the details screen, the empty state without a loan, and a repayment confirmed
 * through the payment popups with a pending code. The load-failed and no-network states are
 * covered too. Every test signs in and sets the Dianji flag first. The popup steps poll the
 * application's latest PopupWindow, since the activity shows PayDetailsPopupWindow and then
 * SixEditPopupWindow in turn.
 */
package com.ralletix.car.ui.repaymentmanage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.pay.PayResultActivity;
import com.ralletix.car.ui.repaymentmanage.details.RepaymentDetailsActivity;
import com.ralletix.car.widget.PasswordEditText;
import com.ralletix.car.widget.PayDetailsPopupWindow;
import com.ralletix.car.widget.SixEditPopupWindow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaymentManageActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setDianji(true);
    }

    @Test
    public void showsTheBillToPayAndTheLoansBills() throws Exception {
        RepaymentManageActivity activity = Robolectric.setupActivity(RepaymentManageActivity.class);
        // The period label is checked only after the amount has appeared, since both come from the
        // same load.
        Await.until(() -> "4290".equals(text(activity, R.id.tv_number)));
        assertEquals("第3期", text(activity, R.id.tv_new_qi_num));

        activity.findViewById(R.id.tv_detail).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        RepaymentDetailsActivity list = Robolectric.buildActivity(RepaymentDetailsActivity.class, details).setup().get();
        RecyclerView bills = list.findViewById(R.id.mRvRepayment_details);
        Await.until(() -> bills.getAdapter() != null);
        // The adapter must hold one item per bill of the seeded loan.
        assertEquals(backend.seededUser().getJSONObject("loan").getJSONArray("bills").size(), bills.getAdapter().getItemCount());
    }

    @Test
    public void withoutALoanThereIsNoBill() throws Exception {
        // The loan is removed from the seeded user before the activity starts.
        backend.seededUser().remove("loan");
        RepaymentManageActivity activity = Robolectric.setupActivity(RepaymentManageActivity.class);
        Await.until(() -> "您当前暂无还款账单".equals(text(activity, R.id.tv_null)));
    }

    @Test
    public void aRepaymentConfirmedWithItsCodeStaysUnpaidAndShowsTheResult() throws Exception {
        RepaymentManageActivity activity = Robolectric.setupActivity(RepaymentManageActivity.class);
        // The click sits inside the wait and is repeated on each poll until a
        // PayDetailsPopupWindow is the latest popup, since it can only open once the bill has
        // loaded.
        Await.until(() -> {
            activity.findViewById(R.id.tv_next_price).performClick();
            return latestPopup() instanceof PayDetailsPopupWindow;
        });
        latestPopup().getContentView().findViewById(R.id.tv_pay).performClick();
        Await.until(() -> latestPopup() instanceof SixEditPopupWindow);

        // The payment made by the pay click is the first in the backend's list; its payId forms
        // the "pay:" purpose under which the code for that phone is pending.
        String payId = backend.state().list("payments").getJSONObject(0).getString("payId");
        String code = backend.state().pendingCode("13800000000", "pay:" + payId);
        ((PasswordEditText) latestPopup().getContentView().findViewById(R.id.mPasswordEditText)).appendText(code);
        Await.until(() -> {
            // peek leaves the intent queued, so polling does not use it up while waiting for
            // PayResultActivity.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PayResultActivity.class.getName());
        });

        // The payment is still UNPAID in the backend after the code is confirmed.
        assertEquals("UNPAID", backend.state().list("payments").getJSONObject(0).getString("status"));
        // The money area must end up hidden and the day label must not read settled.
        Await.until(() -> activity.findViewById(R.id.cl_money).getVisibility() != android.view.View.VISIBLE
                && !"已结清".equals(text(activity, R.id.tv_day)));
    }

    @Test
    public void anExpiredSessionShowsLoadFailed() throws Exception {
        // A token other than the one from sign-in replaces the session before the screen loads.
        UserInfoManager.getInstance().setToken("expired");
        RepaymentManageActivity activity = Robolectric.setupActivity(RepaymentManageActivity.class);
        Await.until(() -> activity.getString(R.string.mvp_2).equals(text(activity, R.id.tvData)));
    }

    @Test
    public void withoutANetworkTheNoNetworkStateShows() throws Exception {
        int closed;
        // A ServerSocket on port 0 takes a free port; closing it at the end of the try leaves that
        // port with nothing listening, so requests to it are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("car.api.baseUrl", "http://localhost:" + closed + "/");
        com.ralletix.car.http.RetrofitClient.Companion.init(RuntimeEnvironment.getApplication());
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report no connection.
        shadowOf(network).setActiveNetworkInfo(null);

        RepaymentManageActivity activity = Robolectric.setupActivity(RepaymentManageActivity.class);
        Await.until(() -> activity.getString(R.string.mvp_1).equals(text(activity, R.id.tvData)));
    }

    private static String text(RepaymentManageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the newest popup shown anywhere in the application, which includes the popups the
     * activity creates itself.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
