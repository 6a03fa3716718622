/*
 * Robolectric test that saves a cookie through one NovateCookieManger and reads it back through
 * new instances, so the cookies must be stored outside any single instance. It checks three
 * things: the cookie goes to its own host, it does not go to localhost on the same port, and
 * saving an expired cookie with the same name deletes the stored one.
 */
package com.ralletix.car.http;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NovateCookieMangerTest {

    @Test
    public void cookiesOutliveTheClientGoOnlyToTheirHostAndAnExpiredOneIsDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl api = HttpUrl.get("http://127.0.0.1:8080/users/userInfo");
        // One minute ahead, so the cookie is persistent and still valid while the test runs.
        long later = System.currentTimeMillis() + 60_000;
        Cookie session = new Cookie.Builder().name("SESSION").value("s1").domain("127.0.0.1").path("/").expiresAt(later).build();
        new NovateCookieManger(context).saveFromResponse(api, Arrays.asList(session));

        List<Cookie> sent = new NovateCookieManger(context).loadForRequest(api);
        assertEquals(1, sent.size());
        assertEquals("s1", sent.get(0).value());
        assertTrue(new NovateCookieManger(context).loadForRequest(HttpUrl.get("http://localhost:8080/")).isEmpty());

        // expiresAt(1) is one millisecond after the epoch, long past, so this cookie counts as
        // already expired.
        Cookie deleted = new Cookie.Builder().name("SESSION").value("").domain("127.0.0.1").path("/").expiresAt(1).build();
        new NovateCookieManger(context).saveFromResponse(api, Arrays.asList(deleted));
        assertTrue(new NovateCookieManger(context).loadForRequest(api).isEmpty());
    }
}
