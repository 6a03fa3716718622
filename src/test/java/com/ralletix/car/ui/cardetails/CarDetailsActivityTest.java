/*
 * Exercises the car details screen end to end through Robolectric and the backend rule. Each test
 * signs in the seeded user, opens car 103 and waits until the title shows its name, which signals
 * that the details response has arrived. It then clicks the favourite, subscribe, licence-city and
 * share controls. Each test checks either the backend's stored state or the intent the screen
 * starts. City code, token and user profile live in the shared UserInfoManager singleton, so they
 * are set before any activity is built.
 */
package com.ralletix.car.ui.cardetails;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.ui.cardetails.cardcity.CardcityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Shortcut for tests that need only the built activity, not its lifecycle controller.
     */
    private CarDetailsActivity open() throws Exception {
        return openTiguan().get();
    }

    /**
     * Sets city 110100, a fresh sign-in token and the seeded profile, then opens car 103. The
     * profile goes through JSON text so that the singleton holds a UserInfoBean built from the
     * seeded user's fields.
     */
    private ActivityController<CarDetailsActivity> openTiguan() throws Exception {
        UserInfoManager.getInstance().setCityCode("110100");
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoManager.getInstance().setUserInfo(JSON.parseObject(backend.seededUser().toJSONString(), UserInfoBean.class));
        return open(new Intent(RuntimeEnvironment.getApplication(), CarDetailsActivity.class).putExtra("id", "103"), "大众 途观L");
    }

    /**
     * Builds and sets up the activity, then blocks until tvName shows the expected name.
     * contentEquals compares against the CharSequence itself, so styled text still matches. The
     * controller is returned so that callers can drive later lifecycle steps.
     */
    private static ActivityController<CarDetailsActivity> open(Intent intent, String name) throws Exception {
        ActivityController<CarDetailsActivity> controller = Robolectric.buildActivity(CarDetailsActivity.class, intent).setup();
        TextView shown = controller.get().findViewById(R.id.tvName);
        Await.until(() -> name.contentEquals(shown.getText()));
        return controller;
    }

    @Test
    public void backFromASimilarCarTheDetailsActOnTheirOwnCar() throws Exception {
        ActivityController<CarDetailsActivity> controller = openTiguan();
        CarDetailsActivity activity = controller.get();
        RecyclerView similar = activity.findViewById(R.id.rvSimilar);
        Await.until(() -> similar.getAdapter().getItemCount() > 0);
        // Tapping the first similar car starts another details activity. That intent is replayed
        // into a second activity, which is torn down while the first is stopped and restarted, as
        // when the user goes back.
        Rows.at(similar, 0).performClick();
        ActivityController<CarDetailsActivity> other = open(shadowOf(activity).getNextStartedActivity(), "比亚迪 宋PLUS");
        other.pause().stop().destroy();
        controller.pause().stop().restart().start().resume();

        // After coming back, the favourite must still apply to car 103, not to the car opened in
        // between.
        TextView favorite = activity.findViewById(R.id.tvFavorite);
        favorite.performClick();

        Await.until(() -> "已收藏".contentEquals(favorite.getText()));
        // The user's favourites must hold exactly that one id, so the car opened in between must
        // not have been saved as well.
        assertEquals("[\"103\"]", backend.state().list(backend.seededUser(), "favorites").toJSONString());
    }

    @Test
    public void showsTheCarAndSavesItAsFavourite() throws Exception {
        CarDetailsActivity activity = open();

        TextView favorite = activity.findViewById(R.id.tvFavorite);
        favorite.performClick();

        Await.until(() -> "已收藏".contentEquals(favorite.getText()));
        assertTrue(backend.state().list(backend.seededUser(), "favorites").contains("103"));
    }

    @Test
    public void aSubscriptionForAnotherMobileGoesWithTheCodeSentToIt() throws Exception {
        CarDetailsActivity activity = open();
        ((TextView) activity.findViewById(R.id.edName)).setText("李四");
        ((TextView) activity.findViewById(R.id.edPhone)).setText("13900000001");
        // With a name and mobile typed in, the code row must be visible, so a code has to be
        // requested before subscribing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCode).getVisibility());
        activity.findViewById(R.id.tvCode).performClick();
        // The code is taken from the backend's pending codes for this mobile and type "5", so the
        // test types exactly what the server issued.
        Await.until(() -> backend.state().pendingCode("13900000001", "5") != null);
        ((TextView) activity.findViewById(R.id.edCode)).setText(backend.state().pendingCode("13900000001", "5"));

        activity.findViewById(R.id.tvSubscribe).performClick();

        // Subscribing is asynchronous. The test waits until one entry is stored, then checks that
        // it was saved under the entered mobile.
        Await.until(() -> backend.state().list(backend.seededUser(), "subscriptions").size() == 1);
        assertEquals("13900000001", backend.state().list(backend.seededUser(), "subscriptions").getJSONObject(0).getString("mobile"));
    }

    @Test
    public void theLicenceCityShowsAndOpensThePlateCities() throws Exception {
        CarDetailsActivity activity = open();
        TextView city = activity.findViewById(R.id.tvCardCity);
        // The licence city arrives asynchronously, so the test waits for the text before clicking;
        // the started intent must carry that same city.
        Await.until(() -> city.getText().length() > 0);
        city.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardcityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京市", next.getStringExtra("cardcity"));
    }

    @Test
    public void shareSendsTheCarsPage() throws Exception {
        CarDetailsActivity activity = open();
        activity.findViewById(R.id.tvShare).performClick();
        // The share button opens a popup, and the shadow application records it as the latest one;
        // its system-share entry is then clicked.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.tv_share_system).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser that wraps the real send intent in EXTRA_INTENT. The
        // shared text must end with the car id and the city code as path segments.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/103/110100"));
    }
}
