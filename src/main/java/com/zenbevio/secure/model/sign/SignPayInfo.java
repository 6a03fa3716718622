package com.zenbevio.secure.model.sign;

import com.zenbevio.secure.model.PayInfo;

import org.json.JSONObject;

/**
 * A pay info that may ask only to sign (bind) the card: sign_mode "1".
 */
public class SignPayInfo extends PayInfo {
    public boolean isSignMode;

    public SignPayInfo(JSONObject json) {
        super(json);
        isSignMode = "1".equals(json.optString("sign_mode"));
    }
}
