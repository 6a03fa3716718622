/*
 * Posts either a URL-encoded form or a JSON body to a URL and returns the response body as UTF-8
 * text. Both entry points share post. Null input, a non-200 status or any exception gives null,
 * and exceptions are logged first.
 */
package com.zenbevio.secure.net;

import com.zenbevio.secure.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plain HTTP posts to the gateway. A failed call returns null.
 */
public final class HttpUtil {
    /**
     * 30000 ms, so 30 seconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 30000;

    private HttpUtil() {
    }

    /**
     * Null params gives null. The entries are joined as key=value pairs separated by &, so {a=1,
     * b=x y} becomes "a=1&b=x+y". A null value is sent empty, as in "a=".
     */
    public static String postForm(String url, Map params) {
        if (params == null) {
            return null;
        }
        try {
            StringBuilder body = new StringBuilder();
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder turns a space into '+' and escapes '&' and '=', so no value can split
                // the body into extra pairs.
                body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            }
            return post(url, "application/x-www-form-urlencoded;charset=UTF-8", body.toString());
        } catch (Exception e) {
            LogUtil.error("HttpUtil", e.getMessage(), e);
            return null;
        }
    }

    public static String postJson(String url, JSONObject json) {
        return json == null ? null : post(url, "application/json;charset=UTF-8", json.toString());
    }

    private static String post(String url, String contentType, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // Any status other than 200, including another 2xx, returns null without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // Reads until read returns -1 at end of stream, collecting the chunks before
                // decoding them all at once. This keeps a multi-byte UTF-8 character intact if it
                // is split across two reads.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            LogUtil.error("HttpUtil", e.getMessage(), e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early null returns.
                conn.disconnect();
            }
        }
    }
}
