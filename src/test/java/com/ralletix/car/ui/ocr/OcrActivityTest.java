/*
 * Covers the face-check screen. Without the liveness licence, tapping start goes straight to the
 * state screen with the same type, and the order's faceFlag stays false. That screen's retry opens
 * the check again for the same order number. A second test checks the static mapping from quality
 * verdicts to tip strings.
 */
package com.ralletix.car.ui.ocr;

import android.content.Intent;

import com.megvii.livenessdetection.c_2;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.ocr.state.StateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OcrActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void withoutTheLivenessLicenceTheCheckDoesNotRun() {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrActivity.class)
                .putExtra("type", 2).putExtra("mobile", "13800000000").putExtra("orderNo", "L202403010001");
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_start).performClick();
        Intent state = shadowOf(activity).getNextStartedActivity();
        assertEquals(StateActivity.class.getName(), state.getComponent().getClassName());
        // The type extra passes through unchanged from the check screen to the state screen.
        assertEquals(2, state.getIntExtra("type", -1));
        // faceFlag on the first order stays false, so no passed check was recorded.
        assertFalse(backend.seededUser().getJSONArray("orders").getJSONObject(0).getBooleanValue("faceFlag"));
        // the state screen offers the check again, for the same order
        StateActivity screen = Robolectric.buildActivity(StateActivity.class, state).setup().get();
        screen.findViewById(R.id.tv_state_reste).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(OcrActivity.class.getName(), again.getComponent().getClassName());
        // The retry intent still carries the order number first given to OcrActivity.
        assertEquals("L202403010001", again.getStringExtra("orderNo"));
    }

    @Test
    public void eachFaceVerdictHasItsTip() {
        // qualityTip is static, so the mapping is tested without building an activity.
        assertEquals("请让光线再亮点", OcrActivity.qualityTip(c_2.a_2.FACE_TOO_DARK));
        assertEquals("请再离远一些", OcrActivity.qualityTip(c_2.a_2.FACE_TOO_LARGE));
    }
}
