/*
 * Exercises VoucherActivity on the seeded order L202403010001, with an amount extra of 11190.00.
 * openWithAPickedPicture writes a small JPEG to the cache directory and delivers it as the
 * picker's result, so two tests start with one picture already in the list. Those tests then
 * either submit it, or delete it and submit. The third test opens the chooser and recreates the
 * screen. Results are checked on the activity and in the backend's order and file records.
 */
package com.ralletix.car.ui.order.voucher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.ui.Rows;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A picked picture is uploaded to the upload host and submitted as the order's transfer voucher. */
    @Test
    public void pickedPictureIsUploadedAndSubmitted() throws Exception {
        VoucherActivity activity = openWithAPickedPicture();

        activity.findViewById(R.id.btnSubmit).performClick();
        // Upload and submit finish asynchronously, so the second argument gives the wait a longer
        // limit than the default.
        Await.until(activity::isFinishing, 20_000);
        // 3 is the result code the screen sets after a successful submit.
        assertEquals(3, shadowOf(activity).getResultCode());
        JSONObject order = Json.find(backend.state().list(backend.seededUser(), "orders"), "orderNo", "L202403010001");
        String voucher = order.getJSONArray("vouchers").getString(0);
        // The last path segment of the stored voucher URL must be a key in the backend's file map.
        // For example, a URL ending in /k1 needs k1 to be stored.
        assertTrue(backend.state().files().containsKey(voucher.substring(voucher.lastIndexOf('/') + 1)));
    }

    /** A picture picked and then deleted leaves an empty list: submit asks for a picture again. */
    @Test
    public void submitAfterTheOnlyPictureIsDeletedAsksForAPicture() throws Exception {
        VoucherActivity activity = openWithAPickedPicture();
        // Row 0 holds the only picked picture, and its delete control leaves the list empty.
        Rows.at(activity.findViewById(R.id.rcvImages), 0).findViewById(R.id.delete).performClick();

        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refused submit.
        assertFalse(activity.isFinishing());
    }

    /** A rotation with the camera-or-album chooser open rebuilds the screen. */
    @Test
    public void theScreenSurvivesARotationWithThePictureChooserOpen() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // Both permissions are granted first, so the tap below is expected to bring up the chooser
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("orderNo", "L202403010001").putExtra("amount", "11190.00");
        ActivityController<VoucherActivity> controller = Robolectric.buildActivity(VoucherActivity.class, intent).setup();
        // With nothing picked, row 0's image is the slot that opens the chooser.
        Rows.at(controller.get().findViewById(R.id.rcvImages), 0).findViewById(R.id.image).performClick();
        // Idling the main looper lets the dialog fragment's transaction run before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        // "problemDialog" is the tag under which the chooser fragment must be added.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("problemDialog").isAdded());

        controller.recreate();
        // The only requirement after recreation with the fragment attached is a screen that is
        // still running.
        assertFalse(controller.get().isFinishing());
    }

    /** The signed-in user's voucher screen for the seeded order, with one picture picked. */
    private VoucherActivity openWithAPickedPicture() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a real, decodable image file
            // to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("orderNo", "L202403010001").putExtra("amount", "11190.00");
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class, intent).setup().get();
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture));
        // Request code 23 together with Matisse's selection extra is how the picked URIs reach the
        // activity, just as the picker would return them.
        shadowOf(activity).callOnActivityResult(23, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        return activity;
    }
}
