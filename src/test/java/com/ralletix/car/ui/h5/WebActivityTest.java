/*
 * Tests the two web screens and their JavaScript bridges. The bridges are fetched from the shadow
 * WebView by interface name and called directly, as a page would call them. WebActivity loads its
 * URL with a mobile parameter added. WebnewActivity hands a result back through its own bridge. In
 * its shareable mode, the WebBridge can open the share popup and save an image served by the
 * backend.
 */
package com.ralletix.car.ui.h5;

import android.content.Intent;
import android.webkit.WebView;

import com.ralletix.car.R;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.widget.SharePopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void thePageLoadsWithItsBridgeAndABridgeCallClosesItOnBack() {
        // With no user info, the mobile parameter is appended empty, giving a URL that ends in
        // "?mobile=".
        UserInfoManager.getInstance().setUserInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://m.app.example/h5/view/about-us.html").putExtra("type", 0).putExtra("title", "关于");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web);
        assertEquals("https://m.app.example/h5/view/about-us.html?mobile=", shadowOf(web).getLastLoadedUrl());
        assertEquals("关于", activity.getTitleText());

        ((WebBridge) shadowOf(web).getJavascriptInterface("AndroidWebView")).downImage("", 2);
        // After the bridge call, back must finish the screen.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedPageHandsItsResultBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebnewActivity.class)
                .putExtra("url", "https://m.vehicle-shop.example/h5/view/draw.html?orderNo=L1").putExtra("type", 0);
        ActivityController<WebnewActivity> controller = Robolectric.buildActivity(WebnewActivity.class, intent).setup();
        WebnewActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web);

        ((WebnewActivity.WebnewJsBridge) shadowOf(web).getJavascriptInterface("AndroidFunction")).getfinish("1");
        // Idling the main looper runs whatever the bridge call queued there; result 11 and
        // finishing are checked only after that.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(11, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedPageSharesAndSavesAnImageThroughTheBridge() throws Exception {
        // An 8x8 PNG encoded at runtime is served as the poster file.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        backend.state().files().put("poster.png", png.toByteArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebnewActivity.class)
                .putExtra("url", "https://m.app.example/h5/view/activity.html").putExtra("type", 1)
                .putExtra("shareable", true).putExtra("shareTitle", "春季购车节").putExtra("shareIntro", "春季购车节");
        WebnewActivity activity = Robolectric.buildActivity(WebnewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web);
        // On this screen the URL is loaded as given, with no mobile parameter appended.
        assertEquals("https://m.app.example/h5/view/activity.html", shadowOf(web).getLastLoadedUrl());
        WebBridge bridge = (WebBridge) shadowOf(web).getJavascriptInterface("AndroidWebView");

        // the page calls the bridge on the web view's own thread
        Executors.newSingleThreadExecutor().submit(() -> bridge.downImage("", 1)).get();
        // An empty URL with mode 1 must open the share popup. The test waits until the latest
        // popup is a SharePopupWindow, then checks that it is showing.
        Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Mode 0 with the served poster URL saves the image. The host is read from the
        // car.upload.host system property.
        bridge.downImage("http://" + System.getProperty("car.upload.host") + "/poster.png", 0);
        // Saving is asynchronous, so the test waits for any toast before checking its text.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
