/*
 * Drives the login-password screen end to end against the rule's backend. Each test signs in the
 * seeded user, sets or clears the stored password, launches the activity with a type extra, fills
 * the password fields and taps confirm. Type 0 changes an existing password and type 1 sets a
 * first one. Success is judged by polling the backend until the user's stored value equals
 * md5Lower of the new password.
 */
package com.ralletix.car.ui.modifyloginpassword;

import android.content.Intent;

import com.ralletix.car.bean.PreviewBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.util.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModifyLoginPasswordActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void changeTheLoginPassword() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // The backend keeps md5Lower of the password, so the old password typed below has to hash
        // to this stored value.
        backend.seededUser().put("password", Md5Utils.md5Lower("abc123"));
        PreviewBean preview = new PreviewBean();
        preview.setMobile("13800000000");
        // Shared UserInfoManager state is set before the build, because setup() runs the
        // activity's creation at once.
        UserInfoManager.getInstance().setPreviewBean(preview);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyLoginPasswordActivity.class).putExtra("type", 0);
        ModifyLoginPasswordActivity activity = Robolectric.buildActivity(ModifyLoginPasswordActivity.class, intent).setup().get();
        activity.etOldPassword.setText("abc123");
        activity.etNewPassword.setText("abc12345");
        activity.etNewPassword2.setText("abc12345");
        activity.tvAgree.performClick();
        // The request finishes asynchronously, so the test polls the backend's record instead of
        // asserting right after the click.
        Await.until(() -> Md5Utils.md5Lower("abc12345").equals(backend.seededUser().getString("password")));
    }

    @Test
    public void setAFirstPasswordOnlyByNameValidatorsRule() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // Without a stored password the user has none to change, which is the case type 1 handles.
        backend.seededUser().remove("password");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyLoginPasswordActivity.class).putExtra("type", 1);
        ModifyLoginPasswordActivity activity = Robolectric.buildActivity(ModifyLoginPasswordActivity.class, intent).setup().get();
        activity.etNewPassword.setText("abcdefg");
        activity.etNewPassword2.setText("abcdefg");
        activity.tvAgree.performClick();
        // abcdefg has letters but no digit, so the first attempt is refused with this toast.
        org.junit.Assert.assertEquals("密码必须是6-20位字母和数字的组合", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Idles the main looper so work queued by the refused attempt runs before the second try.
        org.robolectric.Shadows.shadowOf(activity.getMainLooper()).idle();

        activity.etNewPassword.setText("abc12345");
        activity.etNewPassword2.setText("abc12345");
        activity.tvAgree.performClick();
        Await.until(() -> Md5Utils.md5Lower("abc12345").equals(backend.seededUser().getString("password")));
    }
}
