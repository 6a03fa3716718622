/*
 * Drives the sign-in host activity, which shows one fragment per type: 0 "login" (SMS code), 1
 * "password", 2 "register" and 3 "forget". Each test opens a page through the page helper, fills
 * its fields, presses its button, and checks the outcome. Checks cover backend state (pending
 * codes keyed by mobile and a code type, stored users) and the UserInfoManager session. The code
 * types used are "2" for SMS sign-in, "1" for registration and "3" for password reset. Stored
 * passwords are compared as Md5Utils.md5Lower digests.
 */
package com.ralletix.car.ui.login;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrontBaseActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * showFragment only schedules the transaction; executing it attaches the fragment so
     * findFragmentByTag and getView return non-null.
     */
    private android.view.View page(FrontBaseActivity activity, int type, String tag) {
        activity.showFragment(type);
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void smsCodeGoesOnlyToARightLookingMobile() throws Exception {
        // "1390000000" has 10 digits, one short of a mobile number, so it is refused locally with
        // a toast.
        android.view.View page = page(Robolectric.setupActivity(FrontBaseActivity.class), 0, "login");
        ((EditText) page.findViewById(R.id.et_phone)).setText("1390000000");
        page.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Runs queued main-thread work so the first attempt has fully settled before the second.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000001");
        page.findViewById(R.id.tv_code).performClick();
        // A valid 11-digit number gets a code of type "2" issued on the backend.
        Await.until(() -> backend.state().pendingCode("13900000001", "2") != null);
        // After sending, the button is disabled and shows a countdown ending in the resend suffix.
        assertFalse(page.findViewById(R.id.tv_code).isEnabled());
        assertTrue(((android.widget.TextView) page.findViewById(R.id.tv_code)).getText().toString().endsWith("s后可重发"));
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        UserInfoManager.getInstance().setToken("");
        android.view.View page = page(Robolectric.setupActivity(FrontBaseActivity.class), 0, "login");
        // A real pending code exists, so the next attempt fails only because the typed code does
        // not match it.
        backend.state().issueCode("13800000000", "2");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_code)).setText("000000");
        page.findViewById(R.id.tv_complete).performClick();
        // The server's error message is shown as a toast and no session is created.
        Await.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoManager.getInstance().isLogin());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) page.findViewById(R.id.et_code)).setText(backend.state().pendingCode("13800000000", "2"));
        page.findViewById(R.id.tv_complete).performClick();
        Await.until(() -> UserInfoManager.getInstance().isLogin());
        // A code is consumed by a successful sign-in, so it cannot be used again.
        assertNull(backend.state().pendingCode("13800000000", "2"));
    }

    @Test
    public void registerCreatesTheAccountAndOpensPasswordSignIn() throws Exception {
        FrontBaseActivity activity = Robolectric.setupActivity(FrontBaseActivity.class);
        android.view.View page = page(activity, 2, "register");
        backend.state().issueCode("13900000003", "1");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) page.findViewById(R.id.et_code)).setText(backend.state().pendingCode("13900000003", "1"));
        ((EditText) page.findViewById(R.id.et_password)).setText("abc12345");
        page.findViewById(R.id.tv_complete).performClick();
        // A successful registration switches the host to the "password" fragment.
        Await.until(() -> activity.getSupportFragmentManager().findFragmentByTag("password") != null);
        // The backend holds the md5Lower digest of the password typed at registration.
        assertEquals(com.ralletix.car.util.Md5Utils.md5Lower("abc12345"), backend.state().userByMobile("13900000003").getString("password"));
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() throws Exception {
        UserInfoManager.getInstance().setToken("");
        FrontBaseActivity activity = Robolectric.setupActivity(FrontBaseActivity.class);
        android.view.View page = page(activity, 3, "forget");
        backend.state().issueCode("13800000000", "3");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_code)).setText(backend.state().pendingCode("13800000000", "3"));
        ((EditText) page.findViewById(R.id.et_password)).setText("new12345");
        page.findViewById(R.id.tv_complete).performClick();
        // A successful reset finishes the activity, and the preview bean's mobile shows the user
        // is signed in.
        Await.until(activity::isFinishing);
        assertEquals(com.ralletix.car.util.Md5Utils.md5Lower("new12345"), backend.seededUser().getString("password"));
        assertEquals("13800000000", UserInfoManager.getInstance().getPreviewBean().getMobile());
    }

    @Test
    public void passwordSignsInAndBindsThePushClient() throws Exception {
        UserInfoManager.getInstance().setToken("");
        // Seeds the digest so "abc12345" is the valid password for the seeded mobile.
        backend.seededUser().put("password", com.ralletix.car.util.Md5Utils.md5Lower("abc12345"));
        FrontBaseActivity activity = Robolectric.setupActivity(FrontBaseActivity.class);
        // the main screen registers the push client at its start
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(activity, com.ralletix.car.getui.PushIntentService.class);
        android.view.View page = page(activity, 1, "password");
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_code)).setText("abc12345");
        page.findViewById(R.id.tv_complete).performClick();
        // pushCid is written only after sign-in succeeds, so the test waits on it.
        Await.until(() -> backend.seededUser().getString("pushCid") != null);
        assertEquals(com.igexin.sdk.PushManager.getInstance().getClientid(activity), backend.seededUser().getString("pushCid"));
        assertEquals("13800000000", UserInfoManager.getInstance().getUserInfo().getMobile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysSignedOut() throws Exception {
        UserInfoManager.getInstance().setToken("");
        FrontBaseActivity activity = Robolectric.setupActivity(FrontBaseActivity.class);
        activity.showFragment(1);
        activity.getSupportFragmentManager().executePendingTransactions();
        android.view.View page = activity.getSupportFragmentManager().findFragmentByTag("password").getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_code)).setText("654321");
        page.findViewById(R.id.tv_complete).performClick();
        Await.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The token stays an empty string, and the activity stays open.
        assertEquals("", UserInfoManager.getInstance().getToken());
        assertFalse(activity.isFinishing());
    }
}
