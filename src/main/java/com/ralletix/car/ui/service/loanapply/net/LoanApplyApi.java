/*
 * Declares the network call that posts a loan application map and reports to a subscriber, with
 * cleanup from Releasable.
 */
package com.ralletix.car.ui.service.loanapply.net;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.http.BaseSubscriber;
import com.ralletix.car.model.Releasable;

public interface LoanApplyApi extends Releasable {

    /**
     * 提交申请
     */
    void submitLoan(Context context,ArrayMap<String, Object> arrayMap, BaseSubscriber<String> subscriber);
}
