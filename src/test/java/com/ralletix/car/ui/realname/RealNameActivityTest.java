/*
 * Tests RealNameActivity's identity form against the rule's seeded user, whose realName flag is
 * cleared before each screen opens. submit fills in the name and the id, ticks the agreement and
 * clicks complete. A short id and a ten-character id must stop at a toast, with the backend flag
 * left false. A full eighteen-character id must set the flag on the backend and the real-name
 * fields on the UserInfoManager singleton.
 */
package com.ralletix.car.ui.realname;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * The seeded user's JSON is kept so each test can read the backend's realName flag after
     * submitting.
     */
    private JSONObject user;
    private RealNameActivity activity;

    @Before
    public void openTheScreen() {
        user = backend.seededUser();
        // Cleared before sign-in so the screen starts with a user not yet verified.
        user.put("realName", false);
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class).putExtra("type", 3);
        activity = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
    }

    private void submit(String name, String id) {
        ((EditText) activity.findViewById(R.id.et_name1)).setText(name);
        ((EditText) activity.findViewById(R.id.et_brank1)).setText(id);
        ((CheckBox) activity.findViewById(R.id.cb_agree1)).setChecked(true);
        activity.findViewById(R.id.tv_complete1).performClick();
    }

    @Test
    public void aMalformedIdIsRefusedOnTheScreen() {
        submit("李四", "11010519");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // The backend flag is unchanged, so the refusal did not verify the user.
        assertFalse(user.getBooleanValue("realName"));
    }

    @Test
    public void aTenCharacterIdIsRefusedOnTheScreen() {
        submit("李四", "1101051949");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(user.getBooleanValue("realName"));
    }

    @Test
    public void aRightIdVerifiesTheName() throws Exception {
        submit("李四", "11010519491231002X");
        // A started activity is taken as the sign that verification has finished, and only then
        // are the flags read.
        Await.until(() -> shadowOf(activity).getNextStartedActivity() != null);
        assertTrue(user.getBooleanValue("realName"));
        assertTrue(UserInfoManager.getInstance().getUserReally());
        assertEquals("李四", UserInfoManager.getInstance().getUserReallyName());
    }
}
