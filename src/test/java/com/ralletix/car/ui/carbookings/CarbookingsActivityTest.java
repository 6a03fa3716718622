/*
 * Tests the car booking form against the backend. open signs in the seeded user, sets Beijing
 * (110100) and car style 101 on UserInfoManager, starts the screen with a car series in the intent
 * and recreates it once, then waits for the city name to come from the server. When the phone
 * typed differs from the signed-in user's mobile the code row is shown; the tests cover a code
 * sent and accepted, a wrong code refused by the backend, and a bad name refused by the screen,
 * with no booking stored in the refused cases.
 */
package com.ralletix.car.ui.carbookings;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.ralletix.car.bean.CarsDetailBean;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarbookingsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Signed in, in Beijing, booking style 101: the screen fills the city from the server. */
    private CarbookingsActivity open() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoBean user = new UserInfoBean();
        user.setMobile(backend.seededUser().getString("mobile"));
        UserInfoManager.getInstance().setUserInfo(user);
        UserInfoManager.getInstance().setCityCode("110100");
        UserInfoManager.getInstance().setCarsDetailId("101");
        CarsDetailBean car = new CarsDetailBean();
        car.setSeries("朗逸");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarbookingsActivity.class).putExtra("CarsDetailBean", car);
        // recreate rebuilds the activity as after a rotation, so the checks run against the screen
        // as rebuilt, not only as first created.
        CarbookingsActivity activity = Robolectric.buildActivity(CarbookingsActivity.class, intent).setup().recreate().get(); // rotated
        Await.until(() -> activity.tvcity.getText().length() > 0);
        return activity;
    }

    private JSONArray bookings() {
        // Bookings are kept in the seeded user's subscriptions list on the backend.
        return backend.state().list(backend.seededUser(), "subscriptions");
    }

    @Test
    public void anotherMobileGetsACodeAndTheBookingIsStored() throws Exception {
        CarbookingsActivity activity = open();
        assertEquals("北京市", activity.tvcity.getText().toString());
        activity.edName.setText("李四");
        activity.edPhone.setText("13900000005");
        assertEquals(View.VISIBLE, activity.llCode.getVisibility());
        activity.tvCode.performClick();
        // The code is sent by a request, so the test polls for the code the backend holds for this
        // mobile under "5", then types that exact code.
        Await.until(() -> backend.state().pendingCode("13900000005", "5") != null);
        activity.edVerification.setText(backend.state().pendingCode("13900000005", "5"));
        activity.btnApply.performClick();
        Await.until(() -> !bookings().isEmpty());
        assertEquals("101", bookings().getJSONObject(0).getString("carStylingId"));
        assertEquals("13900000005", bookings().getJSONObject(0).getString("mobile"));
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("朗逸", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        CarbookingsActivity activity = open();
        activity.edName.setText("李四");
        activity.edPhone.setText("13900000005");
        activity.edVerification.setText("123456");
        activity.btnApply.performClick();
        Await.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bookings().isEmpty());
    }

    @Test
    public void anInvalidNameIsRefusedByTheScreen() throws Exception {
        CarbookingsActivity activity = open();
        activity.edName.setText("李四1");
        activity.btnApply.performClick();
        // The name check fails on the screen without a request, so one looper turn is enough for
        // the toast to show.
        ShadowLooper.idleMainLooper();
        assertEquals("姓名只能是字母和汉字", ShadowToast.getTextOfLatestToast());
        assertTrue(bookings().isEmpty());
    }
}
