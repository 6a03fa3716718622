/*
 * Covers the wish list in two ways. Signed in with the account's mobile, the form is filled and
 * submitted, and the backend must then hold the wish with the chosen city, series and demand.
 * Signed out, the service hall's wish-list row must send the user to the sign-in screen. The first
 * test answers the series and city pickers through receiveResult, and the second waits for the
 * main screen to load the service hall before switching tabs.
 */
package com.ralletix.car.ui.wishlist;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.ui.login.FrontBaseActivity;
import com.ralletix.car.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WishlistActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aWishWithTheAccountMobileIsStoredAndConfirmed() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        UserInfoBean user = new UserInfoBean();
        // The mobile is copied from the seeded backend user, so the wish carries the account's own
        // number.
        user.setMobile(backend.seededUser().getString("mobile"));
        UserInfoManager.getInstance().setUserInfo(user);
        WishlistActivity activity = Robolectric.buildActivity(WishlistActivity.class, new Intent()).setup().get();
        ShadowActivity screen = shadowOf(activity);
        ((EditText) activity.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_xuqiu)).setText("白色，带天窗");
        // The first series the backend holds is used, so the id sent back is one the backend
        // knows.
        String seriesId = backend.state().list("series").getJSONObject(0).getString("id");
        activity.findViewById(R.id.tv_car_onclick).performClick();
        // Result code 2 with id and name answers the series picker; idling the main looper then
        // runs any work the answer posted before the next click.
        screen.receiveResult(screen.getNextStartedActivity(), 2, new Intent().putExtra("id", seriesId).putExtra("name", "车系"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_city_onclick).performClick();
        // Result code 1 answers the city picker, and 310100 is the city code the stored wish must
        // carry.
        screen.receiveResult(screen.getNextStartedActivity(), 1, new Intent().putExtra("id", "310100").putExtra("name", "上海市"));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_help).performClick();

        // A showing dialog is the confirmation that the wish was sent; only after it appears is
        // the backend's wishes list read.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JSONObject wish = backend.state().list(backend.seededUser(), "wishes").getJSONObject(0);
        assertEquals("310100", wish.getString("cityCode"));
        assertEquals(seriesId, wish.getString("carSeriesId"));
        assertEquals("白色，带天窗", wish.getString("demand"));
    }

    /** Signed out, the service hall's wish-list entry asks to sign in first. */
    @Test
    public void signedOutTheServiceHallAsksToSignIn() throws Exception {
        // Clearing the cached service hall means the wait below sees it loaded by this main
        // screen, not left over from an earlier test.
        UserInfoManager.getInstance().setServiceHallBean(null);
        UserInfoManager.getInstance().setMainTagByTab(MainActivity.FRAGMENT_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a loaded, non-empty services list so the service tab has rows to show.
        Await.until(() -> UserInfoManager.getInstance().getServiceHallBean() != null
                && !UserInfoManager.getInstance().getServiceHallBean().getServices().isEmpty());
        ((RadioGroup) main.findViewById(R.id.rgpMainTab)).check(R.id.rb_main_tab_service);
        Await.until(() -> main.findViewById(R.id.rvServices) != null);
        // The wish-list entry is the second row, index 1, of the services list.
        View wish = Rows.at(main.findViewById(R.id.rvServices), 1);
        assertEquals("心愿单", ((TextView) wish.findViewById(R.id.tvServiceName)).getText().toString());
        wish.performClick();
        // With no token set, the click starts the sign-in screen instead of the wish list.
        assertEquals(FrontBaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
