/*
 * Lays out the supported-bank page as a vertical LinearLayout holding a single WebView that fills
 * it. The WebView carries Res.id.bank_list_webview, so callers can find it by id.
 */
package com.zenbevio.secure.layout;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * The supported-bank page: one web view filling the screen.
 */
public class BankListLayout extends LinearLayout {
    public BankListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        WebView webView = new WebView(context);
        webView.setId(Res.id.bank_list_webview);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
