package com.zenbevio.secure.service;

import android.content.Context;

/**
 * Picks the mobile-bank service for a bank code. This client bundles no mobile-bank services, so
 * every bank code gets none and the caller reports the bank as unsupported.
 */
public final class BankPayServiceFactory {
    private BankPayServiceFactory() {
    }

    public static BankPayService create(Context context, String bankCode) {
        return null;
    }
}
