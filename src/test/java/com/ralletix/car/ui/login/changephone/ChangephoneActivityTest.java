/*
 * Changes the signed-in user's mobile number. The test requests a type "8" code for the new
 * number, enters it and confirms. It then checks that the backend stored the new mobile, the local
 * token was cleared, and the old token no longer resolves to a user.
 */
package com.ralletix.car.ui.login.changephone;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangephoneActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void newMobileWithItsCodeThenSignOut() throws Exception {
        // The old token is kept so the test can check it is invalidated server-side.
        String token = backend.signInSeededUser();
        UserInfoManager.getInstance().setToken(token);
        ChangephoneActivity activity = Robolectric.setupActivity(ChangephoneActivity.class);
        activity.etPhone.setText("13900000004");
        activity.tvCode.performClick();
        Await.until(() -> backend.state().pendingCode("13900000004", "8") != null);
        activity.etCode.setText(backend.state().pendingCode("13900000004", "8"));
        activity.tv_confirm_replace.performClick();
        Await.until(activity::isFinishing);
        assertEquals("13900000004", backend.seededUser().getString("mobile"));
        assertEquals("", UserInfoManager.getInstance().getToken());
        // Server-side invalidation may land after the activity finishes, so it gets its own wait.
        Await.until(() -> backend.state().userByToken(token) == null);
    }
}
