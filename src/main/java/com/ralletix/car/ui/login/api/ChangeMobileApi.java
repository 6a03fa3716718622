/*
 * Declares one call that submits a mobile-number change body and reports to a subscriber, and is
 * releasable.
 */
package com.ralletix.car.ui.login.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface ChangeMobileApi extends Releasable {
    void changeMobile(Context context, ArrayMap<String, Object> body, BaseSubscriber<String> subscriber);
}
