/*
 * Each cookie is stored in a private preferences file under a key built from scheme, domain, path
 * and name, so a newer cookie with the same key replaces the older one. saveFromResponse writes or
 * removes entries. loadForRequest scans every stored cookie, drops expired or unreadable ones and
 * returns those that match the URL. Both methods are synchronized on the instance, so one call's
 * read and write of the file do not interleave with another's.
 */
package com.ralletix.car.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The HTTP client's cookie jar: keeps the cookies the server sets per host, across starts (in
 * preferences, each cookie written through SerializableOkHttpCookies), and sends back those that
 * match a request and have not expired.
 */
public class NovateCookieManger implements CookieJar {

    private static final String PREFS = "cookie_prefs";

    private final SharedPreferences prefs;

    public NovateCookieManger(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String key = key(cookie);
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                // An expiry in the past is how a server deletes a cookie.
                editor.remove(key);
            } else {
                editor.putString(key, encode(cookie));
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        // Reads the whole file on each request, so the cost grows with the cookies stored for all
        // hosts.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            // Expired or unreadable entries are pruned here as a side effect of loading, even when
            // they belong to other hosts.
            if (cookie == null || cookie.expiresAt() < now) {
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        // apply writes in the background; the list is returned without waiting for the removals.
        editor.apply();
        return matching;
    }

    private static String key(Cookie cookie) {
        // The request's host is not in the key, only the cookie's domain.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            return null;
        }
        // NO_WRAP keeps the text on one line, and decode uses the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Cookie decode(String text) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            // A bad entry yields null rather than an exception, so one corrupt value does not fail
            // every request.
            return null;
        }
    }
}
