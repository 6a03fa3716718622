/*
 * Opens the two picture screens, each with its own extra key: "url" for LargepictureActivity and
 * "picture" for EnlargepictureActivity. It then taps R.id.iv_look on each and checks that the
 * activity is finishing.
 */
package com.ralletix.car.ui.order.largepicture;

import android.content.Intent;

import com.ralletix.car.R;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.order.enlargepicture.EnlargepictureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The order's picture screens open on the picture they are given; a tap on it closes them. */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void bothPictureScreensCloseOnATap() {
        // The URL points at the backend's upload host, so any load the screen starts stays within
        // the test server.
        Intent large = new Intent(RuntimeEnvironment.getApplication(), LargepictureActivity.class)
                .putExtra("url", "http://" + backend.server().uploadHost() + "/car.png");
        LargepictureActivity largeScreen = Robolectric.buildActivity(LargepictureActivity.class, large).setup().get();
        largeScreen.findViewById(R.id.iv_look).performClick();
        // isFinishing is true once finish has been called, before the activity is destroyed.
        assertTrue(largeScreen.isFinishing());

        Intent enlarged = new Intent(RuntimeEnvironment.getApplication(), EnlargepictureActivity.class)
                .putExtra("picture", "file:///sdcard/DCIM/voucher.jpg");
        EnlargepictureActivity enlargedScreen = Robolectric.buildActivity(EnlargepictureActivity.class, enlarged).setup().get();
        enlargedScreen.findViewById(R.id.iv_look).performClick();
        assertTrue(enlargedScreen.isFinishing());
    }
}
