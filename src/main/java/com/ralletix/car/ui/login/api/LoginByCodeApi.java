/*
 * Declares a code-based login call that posts a body and reports to a subscriber, and is
 * releasable.
 */
package com.ralletix.car.ui.login.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface LoginByCodeApi extends Releasable{
    void loginByCode(Context context, ArrayMap<String, Object> body, BaseSubscriber<String> subscriber);
}
