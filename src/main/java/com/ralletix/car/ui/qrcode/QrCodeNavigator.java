package com.ralletix.car.ui.qrcode;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads a store's QR code: the code is a link whose "id" parameter is the buy-car id
 * (…?id=ID); the message centre's QR messages carry the same text.
 */
public class QrCodeNavigator {

    /**
     * @throws IllegalArgumentException when the text is not a store code
     */
    public static String parseId(String text) {
        Uri uri = text == null ? null : Uri.parse(text.trim());
        String id = uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter("id");
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("not a store QR code: " + text);
        }
        return id;
    }
}
