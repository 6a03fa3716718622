/*
 * Issues the home GET requests through the shared Retrofit client. Each path is built from the
 * city code held by the user-info singleton. Each returned subscription is registered with
 * RxApiManager under this instance, so release cancels all of them in one call.
 */
package com.ralletix.car.ui.home.api;

import android.content.Context;

import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.home.HomeContract;

import rx.Subscription;

public class HomeApiImpl extends HomeContract implements HomeApi {


  public HomeApiImpl() {
  }

  @Override
  public void release() {
    RxApiManager.get().cancel(this);
  }

  @Override
  public void requestCommonCodes(Context context, BaseSubscriber<String> subscriber) {
    // The path is common/codes/ plus the current city code; with city code 999999 this requests
    // common/codes/999999.
    Subscription subscription = RetrofitClient.instance.get(-1, "common/codes/" + UserInfoManager.getInstance().getCityCode(), subscriber);
    RxApiManager.get().add(this, subscription);
  }

  @Override
  public void requestHomeData(Context context, BaseSubscriber<String> subscriber) {
    Subscription subscription = RetrofitClient.instance.get(-1, "home/" + UserInfoManager.getInstance().getCityCode(), subscriber);
    // Registering under this instance ties the request to this object's release call.
    RxApiManager.get().add(this, subscription);
  }
}
