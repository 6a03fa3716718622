/*
 * Covers the launch screen, whose path depends on the versionCode stored through SpUtils. With
 * none stored it shows the guide pages; with the app's current version stored it skips them and
 * shows a countdown instead. Each path ends by starting MainActivity. The first-run test also
 * waits until the init call has stored an advert image for later launches.
 */
package com.ralletix.car.ui.guide;

import android.content.Intent;
import android.view.View;

import com.ralletix.car.R;
import com.ralletix.car.app.App;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.main.MainActivity;
import com.ralletix.car.util.SpUtils;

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
public class GuideActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void firstRunShowsTheGuidePagesAndGoOpensTheMainScreen() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // the init call's start advert is stored for the next start
        Await.until(() -> !"".equals(SpUtils.get(guide, "advertising_img", "")));
        // On first run the guide container is shown.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.fl_guide).getVisibility());

        // The guide page list is reached through the activity's field. Page index 2 is where the
        // go button is clicked.
        guide.threeViewpager.setCurrentItem(2);
        guide.findViewById(R.id.tv_go).performClick();

        assertStarted(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunsShowTheAdvertAndSkipOpensTheMainScreen() {
        // Storing the current version marks the guide as seen, and the stored advert URL makes the
        // countdown visible.
        SpUtils.put(RuntimeEnvironment.getApplication(), "versionCode", App.getVersionCode(RuntimeEnvironment.getApplication()));
        SpUtils.put(RuntimeEnvironment.getApplication(), "advertising_img", "http://img.cdn.example/adverts/start.jpg");
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        assertEquals(View.GONE, guide.findViewById(R.id.fl_guide).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_countdown).getVisibility());

        // Clicking the countdown starts the main screen at once, without waiting for it to run
        // out.
        guide.findViewById(R.id.tv_countdown).performClick();

        assertStarted(guide, MainActivity.class);
        controller.destroy();
    }

    @Test
    public void withoutAnAdvertTheCountdownEndsOnTheMainScreen() throws Exception {
        SpUtils.put(RuntimeEnvironment.getApplication(), "versionCode", App.getVersionCode(RuntimeEnvironment.getApplication()));
        // With no advert stored, the countdown runs to its end on its own; recreate checks that a
        // rotation does not stop it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().recreate().get(); // rotated

        // The wait polls until any activity has been started, and peek leaves that intent for
        // assertStarted to take.
        Await.until(() -> shadowOf(guide).peekNextStartedActivity() != null);

        assertStarted(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    /**
     * Takes the next started intent from the shadow, so each call consumes one, and checks its
     * target class.
     */
    private static void assertStarted(GuideActivity guide, Class<?> screen) {
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
