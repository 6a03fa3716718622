package com.zenbevio.secure.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MD5 request signing: the non-empty fields other than sign, sorted by name, joined as
 * "k1=v1&k2=v2", then "&key=" and the partner key; the digest goes in "sign" and "MD5" in
 * "sign_type".
 */
public final class RequestSigner {
    static final String TEST_KEY = "YOUR_TEST_PARTNER_ID";
    static final String ONLINE_KEY = "34373233343338373739303333313235383536";

    private RequestSigner() {
    }

    public static JSONObject sign(JSONObject data, boolean testMode) {
        return signWithKey(data, testMode ? TEST_KEY : ONLINE_KEY);
    }

    public static JSONObject signWithKey(JSONObject params, String key) {
        try {
            params.put("sign_type", "MD5");
            params.put("sign", new DigestUtil().digest((signContent(params) + "&key=" + key).getBytes("UTF-8")));
        } catch (JSONException | UnsupportedEncodingException e) {
            LogUtil.error("RequestSigner", e.getMessage(), e);
        }
        return params;
    }

    /**
     * The text that is signed, without the key.
     */
    public static String signContent(JSONObject params) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = params.keys();
        while (it.hasNext()) {
            String k = it.next();
            if (!"sign".equals(k) && !ProductParams.isEmpty(params.optString(k))) {
                keys.add(k);
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(params.optString(k));
        }
        return sb.toString();
    }
}
