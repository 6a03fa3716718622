/*
 * Checks that the feedback screen refuses empty text with a toast. With text entered, it stores
 * the opinion in the backend's suggestions and finishes.
 */
package com.ralletix.car.ui.feedback;

import android.widget.EditText;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void anEmptyTextIsRefusedAndASuggestionSaved() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        activity.findViewById(R.id.tv_ok).performClick();
        // The refusal makes no request, so its toast is checked straight after the click, without
        // waiting.
        assertEquals("您还没有输入意见", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_title)).setText("希望增加更多车型");
        activity.findViewById(R.id.tv_ok).performClick();

        // Finishing is the sign that the save request completed; only after it is the stored
        // opinion read back.
        Await.until(activity::isFinishing);
        assertEquals("希望增加更多车型", backend.state().list("suggestions").getJSONObject(0).getString("opinion"));
    }
}
