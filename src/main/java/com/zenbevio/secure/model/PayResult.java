package com.zenbevio.secure.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A result handed back to the merchant, as the JSON text the gateway or the client produced.
 */
public class PayResult {
    private final String result;

    public PayResult(String result) {
        this.result = result;
    }

    public String getRetCode() {
        try {
            return new JSONObject(result).optString("ret_code");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return result;
    }
}
