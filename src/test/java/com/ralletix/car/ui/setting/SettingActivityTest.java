/*
 * Covers the settings screen: signing out through the confirm dialog, an ended session hiding the
 * account rows, clearing the cache and opening the password change screen. It also covers an app
 * update that is offered at start and then downloaded from settings. Signed-in tests get a token
 * from the stub backend and store it in the shared manager before the screen is set up. The update
 * test runs the guide screen first, so the version check result is already in the manager when the
 * main screen and then the settings screen read it.
 */
package com.ralletix.car.ui.setting;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.guide.GuideActivity;
import com.ralletix.car.ui.main.MainActivity;
import com.ralletix.car.ui.modifyloginpassword.ModifyLoginPasswordActivity;
import com.ralletix.car.widget.UpAppDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void signingOutEndsTheSessionAndClearsTheToken() throws Exception {
        // The token is kept so that afterwards the test can check the backend no longer knows it.
        String token = backend.signInSeededUser();
        UserInfoManager.getInstance().setToken(token);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // The version label is "v" followed by the installed package's versionName.
        assertEquals("v" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName,
                ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());

        // The sign-out row only opens a dialog; the confirm button in the most recent dialog is
        // what ends the session.
        activity.findViewById(R.id.tv_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        Await.until(activity::isFinishing);
        assertEquals("", UserInfoManager.getInstance().getToken());
        // A null user for the old token shows the backend session itself ended, not only the local
        // copy.
        assertNull(backend.state().userByToken(token));
    }

    /** A session ended elsewhere: the account rows go and the token is cleared. */
    @Test
    public void anEndedSessionHidesTheAccountRows() throws Exception {
        // A token the stub backend never issued, so the screen's session check fails.
        UserInfoManager.getInstance().setToken("ended-elsewhere");
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        Await.until(() -> activity.findViewById(R.id.tv_login).getVisibility() == View.GONE);
        assertEquals("", UserInfoManager.getInstance().getToken());
    }

    @Test
    public void theCacheIsClearedAndPasswordChangeOpens() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // A 4096-byte file in the cache directory gives the cache a nonzero size before it is
        // cleared.
        File cached = new File(activity.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }

        activity.findViewById(R.id.ll_huanchun).performClick();
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) activity.findViewById(R.id.tv_size)).getText().toString());

        activity.findViewById(R.id.ll_login_password).performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyLoginPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The password change screen is opened with type 1, and -1 is the default if the extra
        // were missing.
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void anOfferedUpdateIsShownAtStartAndDownloadedFromSettings() throws Exception {
        // Sets a newer latest release on the stub backend so an update is offered; downLink is the
        // file the download must fetch.
        backend.state().object("release").put("latest", "1.1.0");
        String link = backend.state().object("release").getString("downLink");
        Robolectric.setupActivity(GuideActivity.class);
        // The guide screen's version check stores its answer in the manager, and 2 is the value
        // awaited before the main screen opens.
        Await.until(() -> UserInfoManager.getInstance().isAppVersion() == 2);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        UpAppDialog offer = (UpAppDialog) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_UPDATER);
        assertTrue(offer.isCancelable());
        offer.getView().findViewById(R.id.btnCancel).performClick();
        // The main screen is torn down after the offer is dismissed, so the settings screen opens
        // alone.
        main.pause().stop().destroy();

        Context app = RuntimeEnvironment.getApplication();
        // Granted before the tap, so the download request is made without waiting on a permission
        // check.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.ll_apk).performClick();

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is read back from the updater helper, and the request under that id must
        // point at the release's downLink.
        long id = com.ralletix.car.updater.UpdateFileHelper.UpdateHelperBuilder.getDownloadId(app);
        assertEquals(link, shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
