/*
 * Tests the Me tab of MainActivity, opened through the nav extra, both signed in and signed out.
 * The token is written through ListDataSave before launch, and each test starts with user info and
 * preview cleared, so the tab's own load has to fill user info. Signed in, the tab shows the
 * nickname and counts, and an entry starts the bookings screen. Signed out, the sign-in prompt
 * starts the login screen.
 */
package com.ralletix.car.ui.mycentre;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.main.MainActivity;
import com.ralletix.car.util.ListDataSave;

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
public class MycentreFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Clears the singleton's user info and preview before each test, so nothing from another
     * test's sign-in shows on the tab.
     */
    @Before
    public void signedOut() throws Exception {
        UserInfoManager.getInstance().setUserInfo(null);
        UserInfoManager.getInstance().setPreviewBean(null);
    }

    /**
     * The nav extra makes MainActivity open directly on the Me tab.
     */
    private MainActivity openMeTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_NAV_SUB_TYPE, MainActivity.FRAGMENT_ME)).setup().get();
    }

    @Test
    public void signedInUserSeesNameAndCountsAndAnEntryOpensItsScreen() throws Exception {
        ListDataSave.put(RuntimeEnvironment.getApplication(), "token", backend.signInSeededUser());
        MainActivity main = openMeTab();
        TextView name = main.findViewById(R.id.tvName);
        // Both conditions are polled because the name view and the user info are filled
        // asynchronously after launch.
        Await.until(() -> name.getVisibility() == View.VISIBLE && UserInfoManager.getInstance().getUserInfo() != null);
        assertEquals(backend.seededUser().getString("nickname"), name.getText().toString());
        // The count text is a number followed by 个. Three is the number of orders seeded for this
        // user.
        assertEquals("3个", ((TextView) main.findViewById(R.id.tvOrderNum)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tvLogin).getVisibility());

        main.findViewById(R.id.tvCollect).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralletix.car.ui.mybookings.MybookingsActivity", next.getComponent().getClassName());
        // The collect entry opens the bookings screen with type 1, its favourites list.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void aNewAccountShowsTheNameItWasGiven() throws Exception {
        // A new user is added with null as its second argument, so its displayed name is whatever
        // the backend gives it.
        ListDataSave.put(RuntimeEnvironment.getApplication(), "token",
                backend.state().signIn(backend.state().addUser("13900000003", null)));
        MainActivity main = openMeTab();
        TextView name = main.findViewById(R.id.tvName);
        Await.until(() -> name.getVisibility() == View.VISIBLE && UserInfoManager.getInstance().getUserInfo() != null);
        // The expected name ends with the last four digits of the new account's mobile.
        assertEquals("用户0003", name.getText().toString());
    }

    @Test
    public void signedOutUserSeesTheSignInPromptWhichOpensSignIn() {
        // An empty token counts as signed out, so the login prompt is visible right after setup.
        ListDataSave.put(RuntimeEnvironment.getApplication(), "token", "");
        MainActivity main = openMeTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvLogin).getVisibility());

        main.findViewById(R.id.tvLogin).performClick();
        assertEquals("com.ralletix.car.ui.login.FrontBaseActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
