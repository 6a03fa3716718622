/*
 * Shows the bank list as a web page inside a WebView. onCreate installs the layout, resets
 * progress, sets the title and loads a URL built from the current pay session. The other lifecycle
 * hooks do nothing, and onKeyDown never consumes a key.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zenbevio.secure.layout.BankListLayout;
import com.zenbevio.secure.layout.Res;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.util.SessionStore;

public class BankListProxy extends ActivityProxy {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(new BankListLayout(activity));

        setProgress(0);

        setTitle(Res.string.bank_list_title);

        webView = (WebView) findViewById2(Res.id.bank_list_webview);
        String url = buildBankListUrl();
        webView.loadUrl(url);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private String buildBankListUrl() {
        // With no session or no pay info, the fallback URL uses channel "10", an empty partner and
        // product, and test mode.
        PaySession session = SessionStore.get(activity.sessionKey);
        if (session != null) {
            PayInfo payInfo = session.getPayInfo();
            if (payInfo != null) {
                String pro_id = payInfo.pay_chnl;
                String flag_pay_product = payInfo.pay_product;
                // Products "6" and "7" are sent as "1", and any other value is passed through
                // unchanged; pay_product must be non-null, or equals throws.
                if (payInfo.pay_product.equals("6") || payInfo.pay_product.equals("7")) {
                    flag_pay_product = "1";
                }
                String oid_partner = payInfo.oid_partner;
                boolean isTestMode = payInfo.isTestMode;

                String url = buildUrl(pro_id, oid_partner, flag_pay_product, isTestMode);
                return url;
            }
        }
        return buildUrl("10", "", "", true);
    }

    /**
     * Takes the base address from the car.pay.baseUrl system property, or from a built-in test or
     * production default, then adds the page path, which differs between the modes. When the
     * property is set, both modes use it and only the path differs. Values are appended as given,
     * so channel "10" with an empty partner and product ends in
     * "?pro_id=10&oid_partener=&flag_pay_product=".
     */
    private String buildUrl(String pro_id, String oid_partener, String flag_pay_product, boolean isTestMode) {
        StringBuilder url = new StringBuilder();
        if (isTestMode) {
            url.append(System.getProperty("car.pay.baseUrl", "http://test.payment.example/")).append("h5/bank_list_notitle.html");
        } else {
            url.append(System.getProperty("car.pay.baseUrl", "https://wap.payment.example/")).append("bank_list_notitle.html");
        }
        url.append("?pro_id=").append(pro_id);
        url.append("&oid_partener=").append(oid_partener);
        url.append("&flag_pay_product=").append(flag_pay_product);

        return url.toString();
    }
}
