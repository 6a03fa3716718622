/*
 * Feeds decoded text to QrCodeActivity through its private callback field, so no camera frame is
 * needed, and checks where each kind of code leads. scan reads the BarcodeCallback by reflection,
 * which needs setup to have set that field already. A known store link opens ResultActivity
 * carrying the store's offer. An unknown id shows a dialog. The torch button swaps its icon on
 * each click.
 */
package com.ralletix.car.ui.qrcode;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.ralletix.car.R;
import com.ralletix.car.bean.LoanAuditBean;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** What the camera decoded: the scanner hands it to the screen's callback. */
    private static void scan(QrCodeActivity activity, String text) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is missing, which fails the
        // test.
        Field callback = QrCodeActivity.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(activity)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void aStoreCodeOpensItsOffer() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        scan(activity, "https://m.app.example/qrcode?id=QR501101");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.ralletix.car.ui.qrcode.result.ResultActivity", next[0].getComponent().getClassName());
        // The offer travels as a Parcelable extra under the key "LoanAuditBean".
        LoanAuditBean offer = next[0].getParcelableExtra("LoanAuditBean");
        assertEquals("北京朝阳旗舰店", offer.getStoreName());
    }

    @Test
    public void anUnknownStoreCodeShowsWhy() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        // No camera permission is granted in this test; the scan goes straight to the callback.
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        scan(activity, "https://m.app.example/qrcode?id=QR999");
        // The dialog appears after the lookup fails, so the test polls until it is showing.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("二维码无效，请扫描门店购车二维码", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The torch button switches the camera's light on and off, and its icon follows. */
    @Test
    public void theTorchButtonSwitchesTheLight() {
        // The flash feature is declared available before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ImageView torch = activity.findViewById(R.id.iv_torch);
        torch.performClick();
        // getCreatedFromResId gives the resource the current icon came from: ic_deng_2 after the
        // first click, then ic_deng again after the second.
        assertEquals(R.mipmap.ic_deng_2, shadowOf(torch.getDrawable()).getCreatedFromResId());
        torch.performClick();
        assertEquals(R.mipmap.ic_deng, shadowOf(torch.getDrawable()).getCreatedFromResId());
    }
}
