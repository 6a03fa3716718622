/*
 * Submits the loan application screen for the seeded user, then checks what the stub backend
 * stored and that the success screen opens. The user's token, mobile and city go into the shared
 * manager before the screen is created. The series picker's answer is fed in through
 * onActivityResult, and the form fields are set directly on the activity's views.
 */
package com.ralletix.car.ui.service.loanapply;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.service.loansucceed.LoansucceedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanapplyActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theApplicationIsStoredAndTheSuccessScreenOpens() throws Exception {
        // A token issued by the stub backend, so the application is accepted and stored under the
        // seeded user.
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoBean user = new UserInfoBean();
        user.setMobile(backend.seededUser().getString("mobile"));
        UserInfoManager.getInstance().setUserInfo(user);
        UserInfoManager.getInstance().setCityCode("110100");
        LoanapplyActivity activity = Robolectric.setupActivity(LoanapplyActivity.class);
        // The form is filled only once the city name for code 110100, 北京市, has been shown.
        Await.until(() -> "北京市".equals(activity.tvCityName.getText().toString()));
        // the series picker's answer
        activity.onActivityResult(0, 2, new Intent().putExtra("id", "11").putExtra("name", "大众 朗逸"));
        // Amount and name are typed straight into the fields, which the test can reach directly.
        activity.edMoney.setText("80000");
        activity.edLoanapplyName.setText("张三");
        activity.btnLoanapplyApply.performClick();
        JSONArray applications = backend.state().list(backend.seededUser(), "loanApplications");
        Await.until(() -> !applications.isEmpty());
        assertEquals("11", applications.getJSONObject(0).getString("carSeriesId"));
        assertEquals("110100", applications.getJSONObject(0).getString("cityCode"));
        // Once the application is stored, the test waits for the screen to finish, after which the
        // success screen is the one started.
        Await.until(activity::isFinishing);
        assertEquals(LoansucceedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only the leading digits are compared, so a stored form such as 80000.0 also passes.
        assertTrue(applications.getJSONObject(0).getString("amount").startsWith("80000"));
    }
}
