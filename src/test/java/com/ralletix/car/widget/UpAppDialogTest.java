/*
 * Shows the update dialog in a bare FragmentActivity in the two modes passed to newInstance. Mode
 * 2 must make it uncancelable with its cancel button gone. Mode 1 must queue a download of the
 * link stored in UserInfoManager once the update button is pressed and storage permission is
 * granted. The permission step is replayed by hand: the activity's request is read back, granted
 * on the application and answered through onRequestPermissionsResult.
 */
package com.ralletix.car.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.updater.UpdateFileHelper;
import com.ralletix.car.util.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpAppDialogTest {

    @Test
    public void aForcedUpdateCannotBeClosed() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        UpAppDialog dialog = UpAppDialog.Companion.newInstance(2);
        dialog.show(activity.getSupportFragmentManager(), "updater");
        // Runs the show transaction now so getView is non-null below.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertFalse(dialog.isCancelable());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void anUpdateIsDownloadedOnceTheStoragePermissionIsGranted() {
        String link = "http://127.0.0.1/update.apk";
        // Stored before the dialog is shown, because the queued download must point at this link.
        UserInfoManager.getInstance().setAppVersionString(link);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        UpAppDialog dialog = UpAppDialog.Companion.newInstance(1);
        dialog.show(activity.getSupportFragmentManager(), "updater");
        activity.getSupportFragmentManager().executePendingTransactions();

        dialog.getView().findViewById(R.id.btnUpdate).performClick();
        // Idling lets the work posted by the click reach the permission request before it is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadApk reports the id of the queued download, and the shadow looks the request up
        // by that id.
        DownloadManager.Request queued = shadowOf(downloads).getRequest(UpdateFileHelper.downloadApk(activity));
        assertNotNull("no download queued", queued);
        assertEquals(link, shadowOf(queued).getUri().toString());
        // Dismisses DialogManager's countdown so it does not outlive the test.
        DialogManager.getInstance().dismissCountdown();
    }
}
