/*
 * Drives a personal buy-car application from the qualifications form through to its result screen
 * under Robolectric. The session fields are set on the UserInfoManager singleton, then
 * QualificationsActivity is filled in and submitted. The intent it starts is built into
 * BuyCarResultActivity. The test then polls with Await until that screen shows its under-review
 * message and has at least one suggested car, since both fill in asynchronously from the backend
 * the rule provides.
 */
package com.ralletix.car.ui.qrcode.buycarresult;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.qrcode.qualifications.QualificationsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyCarResultActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aPersonalApplicationShowsItsStateAndSuggestedCars() throws Exception {
        // Session values go into the UserInfoManager singleton before any activity is built, so
        // they are in place when the form is set up.
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserReallyName("张三");
        UserInfoManager.getInstance().setUserLocationCode("110100");
        UserInfoManager.getInstance().setCityCode("110100");
        // Type 2 with deliverType 1, and the registration city code given as an empty string
        // rather than left out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualificationsActivity.class)
                .putExtra("type", 2).putExtra("deliverType", 1).putExtra("carRegisteredCityCode", "");
        QualificationsActivity form = Robolectric.buildActivity(QualificationsActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_bank_card)).setText("6222020200001234");
        ((EditText) form.findViewById(R.id.et_bank_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_address)).setText("北京市朝阳区建国路1号");
        form.findViewById(R.id.tv_submit).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
        // one-element array for the assertions after the wait; a plain local could not be assigned
        // from inside the lambda.
        Await.until(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(BuyCarResultActivity.class.getName(), next[0].getComponent().getClassName());

        // Building from the captured intent gives the result screen exactly the extras the form
        // passed on.
        BuyCarResultActivity result = Robolectric.buildActivity(BuyCarResultActivity.class, next[0]).setup().get();
        TextView state = result.findViewById(R.id.tv_result);
        LinearLayout cars = result.findViewById(R.id.ll_suggest);
        // Both conditions sit in one wait because the status text and the suggestion list may
        // arrive at different times.
        Await.until(() -> "您的资质审核中，请耐心等待".equals(state.getText().toString()) && cars.getChildCount() > 0);
    }
}
