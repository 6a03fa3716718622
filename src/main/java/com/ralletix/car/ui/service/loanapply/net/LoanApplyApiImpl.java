/*
 * Sends the loan application map as a POST to the carmall/userloan path and registers the returned
 * subscription with RxApiManager under this instance. release asks RxApiManager to cancel what was
 * registered under that same instance, so the owner should call it when the screen goes away.
 */
package com.ralletix.car.ui.service.loanapply.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.http.RetrofitClient;
import com.ralletix.car.http.RxApiManager;
import com.ralletix.car.ui.service.loanapply.LoanapplyContract;

import rx.Subscription;

public class LoanApplyApiImpl extends LoanapplyContract implements LoanApplyApi {

    @Override
    public void release() {
        RxApiManager.get().cancel(this);
    }

    @Override
    public void submitLoan(Context context,ArrayMap<String, Object> map,
                             BaseSubscriber<String> subscriber) {
        Subscription subscription = RetrofitClient.instance.post(1,
                "carmall/userloan", map,
                subscriber);
        RxApiManager.get().add(this, subscription);
    }
}
