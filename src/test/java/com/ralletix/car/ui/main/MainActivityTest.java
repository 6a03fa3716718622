/*
 * Tests MainActivity's startup loads, tab switching, "me" tab badge and double-back exit. Startup
 * loads cover prerequisites, the service hall, the service phone and the signed-in user's preview.
 * Tabs switch from EXTRA_NAV_SUB_TYPE both at start and on a new intent. The badge is driven by
 * the preview bean and MeTabBadgeEvent. @Before clears every UserInfoManager field the tests read,
 * because the singleton keeps values between tests. @After tears down the controller built by
 * start.
 */
package com.ralletix.car.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.ralletix.car.R;
import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.bean.event.MeTabBadgeEvent;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.util.ListDataSave;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private ActivityController<MainActivity> controller;

    @Before
    public void freshSession() {
        UserInfoManager m = UserInfoManager.getInstance();
        m.setToken("");
        m.setUserInfo(null);
        m.setPreviewBean(null);
        m.setPrerequisiteBean(null);
        m.setServiceHallBean(null);
        m.setMainTagByTab("home");
    }

    @After
    public void close() {
        // Null when a test never called start.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void startLoadsFiltersServiceHallPhoneAndTheSignedInUsersPreview() throws Exception {
        // The token goes into ListDataSave rather than setToken, so the activity must pick up the
        // session from stored data at start.
        ListDataSave.put(RuntimeEnvironment.getApplication(), "token", backend.signInSeededUser());
        start(null);

        // These loads complete asynchronously and in any order, so one wait covers them all;
        // isTodayRepayment must also become true.
        Await.until(() -> UserInfoManager.getInstance().getPreviewBean() != null
                && UserInfoManager.getInstance().getServiceHallBean() != null
                && !UserInfoManager.getInstance().getServiceHallBean().getServices().isEmpty()
                && UserInfoManager.getInstance().getPrerequisiteBean() != null
                && !"".equals(UserInfoManager.getInstance().getServicePhone())
                && UserInfoManager.getInstance().isTodayRepayment());
        UserInfoManager m = UserInfoManager.getInstance();
        assertTrue(m.getPrerequisiteBean().getPrice().get(0).isShow());
        assertEquals("400-800-1234", m.getServicePhone());
        assertEquals(backend.seededUser().getString("mobile"), m.getUserInfo().getMobile());
        assertEquals(backend.seededUser().getString("mobile"), m.getPreviewBean().getMobile());
    }

    @Test
    public void navSubTypeSwitchesTheTabAtStartAndOnANewIntent() {
        MainActivity main = start(new Intent().putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_CAR));
        RadioGroup tabs = main.findViewById(R.id.rgpMainTab);
        assertEquals(R.id.rb_main_tab_car, tabs.getCheckedRadioButtonId());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_CAR));

        // Delivered through the controller so the running activity handles it as a new intent
        // without being recreated.
        controller.newIntent(new Intent().putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_SERVICE));
        assertEquals(R.id.rb_main_tab_service, tabs.getCheckedRadioButtonId());
        assertEquals(MainActivity.FRAGMENT_SERVICE, UserInfoManager.getInstance().getMainTagByTab());
    }

    @Test
    public void meBadgeShowsForUnreadMessagesOrAnInstalmentUntilTheMeTabIsOpenedToday() {
        MainActivity main = start(null);
        View badge = main.findViewById(R.id.tvMeTabBadge);
        // Clears the "firstflag" preferences so the badge starts with no stored state.
        main.getSharedPreferences("firstflag", Context.MODE_PRIVATE).edit().clear().commit();

        // With 0 unread messages and 5 payable days, the badge is still shown.
        UserInfoManager.getInstance().setPreviewBean(preview(0, 5));
        assertEquals(View.VISIBLE, badge.getVisibility());

        ((RadioGroup) main.findViewById(R.id.rgpMainTab)).check(R.id.rb_main_tab_me);
        // Selecting the me tab and then posting the event hides the badge (INVISIBLE, not GONE).
        EventBus.getDefault().post(new MeTabBadgeEvent());
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // With 2 unread messages the badge returns even though the me tab was opened.
        UserInfoManager.getInstance().setPreviewBean(preview(2, 999));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start(null);
        main.onBackPressed();
        assertEquals("再一次点击返回键关闭程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // A SecurityManager whose checkExit throws turns System.exit into a catchable exception;
        // the empty checkPermission allows everything else. The previous manager is restored in
        // finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // An immediate second press falls inside the two-second window, so it should reach
            // System.exit.
            main.onBackPressed();
            fail("the second press exits");
        } catch (SecurityException expected) {
            // The activity is already finishing when exit is attempted.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static PreviewBean preview(int unread, int payableDays) {
        PreviewBean p = new PreviewBean();
        p.setCountNotify(unread);
        p.setPayableDays(payableDays);
        return p;
    }
}
