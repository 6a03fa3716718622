/*
 * Declares the two home-screen requests, each delivering its result to the given subscriber,
 * together with release inherited from Releasable.
 */
package com.ralletix.car.ui.home.api;

import android.content.Context;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface HomeApi extends Releasable {
  void requestCommonCodes(Context context, BaseSubscriber<String> subscriber);
  void requestHomeData(Context context, BaseSubscriber<String> subscriber);
}
