/*
 * Static helpers shared by pages and request code. One copies a JSON object's top-level fields
 * into a string map, one tests a string for null or empty, and one hides the soft keyboard for a
 * view's window.
 */
package com.zenbevio.secure.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Helpers shared by the pages and the request code.
 */
public final class ProductParams {
    private ProductParams() {
    }

    /**
     * Product 2 sends its fields as plain form parameters rather than one encrypted area.
     */
    public static Map build(JSONObject params) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString converts every value to text, so numbers and nested objects land in the
            // map as strings.
            map.put(key, params.optString(key));
        }
        return map;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The input service is looked up through the view's own context. If none is returned, the
        // call does nothing.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
