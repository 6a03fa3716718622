/*
 * Tests the nickname editor, whose title-bar right container acts as the save action. With empty
 * input, pressing it shows a refusal toast. With a name entered, the activity saves it to the
 * backend and finishes with result code 2, carrying the name in the "name" extra. The second test
 * never calls setUserInfo, to check that the name is still returned then.
 */
package com.ralletix.car.ui.informationpersonal.nickname;

import android.widget.EditText;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoBean;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NicknameActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void anEmptyNicknameIsRefusedAndANewOneSavedAndReturned() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // An empty bean gives the activity a user object to update after saving.
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        NicknameActivity activity = Robolectric.setupActivity(NicknameActivity.class);
        activity.findViewById(R.id.ll_base_right_titlebar_container).performClick();
        // Empty input is refused before any request is made.
        assertEquals("您还未输入昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.mClearEditText)).setText("小车");
        activity.findViewById(R.id.ll_base_right_titlebar_container).performClick();

        // Saving is asynchronous; finishing marks that the save completed.
        Await.until(activity::isFinishing);
        assertEquals("小车", backend.seededUser().getString("nickname"));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("小车", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void aNicknameSavedWithNoCachedUserInfoIsStillReturned() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // Unlike the first test, no UserInfoBean is set on UserInfoManager here.
        NicknameActivity activity = Robolectric.setupActivity(NicknameActivity.class);

        ((EditText) activity.findViewById(R.id.mClearEditText)).setText("小车");
        activity.findViewById(R.id.ll_base_right_titlebar_container).performClick();

        Await.until(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("小车", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
