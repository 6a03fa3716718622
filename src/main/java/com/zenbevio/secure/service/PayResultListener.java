/*
 * Receives a session's result. PaySession calls each registered listener once, for the first
 * result reported.
 */
package com.zenbevio.secure.service;

import android.support.annotation.NonNull;

import com.zenbevio.secure.model.PayResult;

public interface PayResultListener {
    void onPayResult(@NonNull PayResult payResult);
}
