package com.zenbevio.secure.model;

import com.zenbevio.secure.util.ProductParams;

import org.json.JSONObject;

/**
 * The merchant's order as handed to the client (field names as the merchant sends them).
 */
public class PayInfo {
    public String oid_partner = "";
    public String user_id = "";
    public String no_order = "";
    public String token = "";
    public String pay_product = "";
    public String pay_chnl = "";
    public String bank_no = "";
    public String bank_code = "";
    public String platform = "";
    public String station_info = "";
    public String latitude = "";
    public String longitude = "";
    public boolean isTestMode;

    public PayInfo() {
    }

    public PayInfo(JSONObject json) {
        oid_partner = json.optString("oid_partner");
        user_id = json.optString("user_id");
        no_order = json.optString("no_order");
        token = json.optString("token");
        pay_product = json.optString("flag_pay_product", json.optString("pay_product"));
        pay_chnl = json.optString("pay_chnl");
        bank_no = json.optString("bank_no");
        bank_code = json.optString("bank_code");
        platform = json.optString("platform");
        station_info = json.optString("station_info");
        latitude = json.optString("latitude");
        longitude = json.optString("longitude");
        isTestMode = "1".equals(json.optString("test_mode"));
    }

    /**
     * Orders that name a pay product go through the standard gateway; the others through the
     * legacy one.
     */
    public boolean isStandardSdk() {
        return !ProductParams.isEmpty(pay_product);
    }
}
