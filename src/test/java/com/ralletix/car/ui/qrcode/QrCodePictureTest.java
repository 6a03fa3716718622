/*
 * Builds a real QR code picture, saves it to the cache directory and hands it to QrCodeActivity as
 * a gallery pick, so decoding works on actual pixels. pickPictureOf registers an input stream for
 * the file's URI on the activity's content resolver. DecodingMedia reads the bitmap back through
 * that resolver when the screen asks MediaStore for it. With a store code the screen must start
 * ResultActivity; with any other code it must show a dialog.
 */
package com.ralletix.car.ui.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen with a picture from the gallery: real pixels, so native graphics, and the picture
 * read as MediaStore does on a device (Robolectric's own MediaStore hands back a blank bitmap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = QrCodePictureTest.DecodingMedia.class)
public class QrCodePictureTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Only getBitmap on MediaStore.Images.Media is replaced; the rest of that class keeps
     * Robolectric's behaviour.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream comes from the supplier registered for the URI, and try-with-resources
            // closes it after decoding.
            try (InputStream in = resolver.openInputStream(uri)) {
                // decodeStream returns null when the bytes cannot be decoded as an image.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A QR code picked from the gallery is decoded (zxing core) and opens its offer. */
    @Test
    public void aPickedPictureOfAStoreCodeOpensItsOffer() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        QrCodeActivity activity = pickPictureOf("https://m.app.example/qrcode?id=QR501101");
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.ralletix.car.ui.qrcode.result.ResultActivity", next[0].getComponent().getClassName());
    }

    /** A picked picture of a QR code that is not a store's shows a message instead of crashing. */
    @Test
    public void aPickedPictureOfAnotherCodeShowsAMessage() throws Exception {
        // No sign-in is done here, and the dialog is checked right after the pick without polling,
        // so it must already be showing when the result has been delivered.
        pickPictureOf("https://m.app.example/pay?code=QR501101");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("非示例商家门店二维码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** Opens the scan screen and hands it a gallery picture of a QR code holding text. */
    private static QrCodeActivity pickPictureOf(String text) throws Exception {
        // The matrix is 300 by 300, the same size as the bitmap, so each cell maps to one pixel;
        // true marks a dark cell.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Every pixel is set to black or white, so zxing sees only full contrast.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The camera permission lets the screen start normally before the pick arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // Robolectric's content resolver serves nothing for the file URI until a supplier is
        // registered, and this supplier opens a new stream on each call.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(picture), () -> {
            try {
                return new FileInputStream(picture);
            } catch (IOException e) {
                // The IOException is wrapped because the supplier cannot throw a checked
                // exception.
                throw new IllegalStateException(e);
            }
        });
        // The request code and the data URI must be those the screen's result handling expects for
        // a gallery pick.
        shadowOf(activity).callOnActivityResult(49374, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return activity;
    }
}
