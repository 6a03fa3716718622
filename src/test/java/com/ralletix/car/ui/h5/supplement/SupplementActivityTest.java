/*
 * Checks that the supplement web page (opened with "type" 0) hands control back once its form is
 * submitted. The test signs in the seeded backend user and launches SupplementActivity. It takes
 * the URL the WebView loaded and posts that page's own query plus an account and password to the
 * page's path over HttpURLConnection, the way the filled-in page would. It then passes the 302
 * Location to the WebView's client as a navigation. The activity must set result 1 and finish, and
 * the backend must have recorded the account.
 */
package com.ralletix.car.ui.h5.supplement;

import android.content.Intent;
import android.webkit.WebView;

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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupplementActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theSocialSecurityPageHandsBackOnceTheDataIsIn() throws Exception {
        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplementActivity.class).putExtra("type", 0);
        SupplementActivity activity = Robolectric.buildActivity(SupplementActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web);
        // The load is asynchronous; until a URL is recorded, getLastLoadedUrl is null and the URL
        // constructor below would throw.
        Await.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        // the user fills the page in; it answers with the redirect address
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        HttpURLConnection form = (HttpURLConnection) new URL(page, page.getPath()).openConnection();
        // Redirects are left unfollowed so the 302 and its Location header stay readable here.
        form.setInstanceFollowRedirects(false);
        // With output enabled, writing to getOutputStream turns the default GET into a POST.
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write((page.getQuery() + "&account=a1&password=p1").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, form.getResponseCode());
        // Location may be relative, so it is resolved against the page before being offered to the
        // client as the next navigation.
        web.getWebViewClient().shouldOverrideUrlLoading(web, new URL(page, form.getHeaderField("Location")).toString());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The submitted account lands on the first entry of the seeded user's "supplements" array.
        assertEquals("a1", backend.seededUser().getJSONArray("supplements").getJSONObject(0).getString("account"));
    }
}
