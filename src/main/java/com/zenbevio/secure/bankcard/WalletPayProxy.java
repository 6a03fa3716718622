/*
 * Hands the payment to a bank-specific service chosen by the session's bank code and relays its
 * outcome to the session. The service reports back through onPayResult, with this proxy as its
 * listener. onResume also asks the service for a result and forwards any non-null one. When no
 * service exists for the bank code, an LE0011 error result is reported at once.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.service.BankPayService;
import com.zenbevio.secure.service.BankPayServiceFactory;
import com.zenbevio.secure.service.PayResultListener;
import com.zenbevio.secure.util.SessionStore;

public class WalletPayProxy extends ActivityProxy implements PayResultListener {

    /**
     * Holds the session object; every result goes to its onPayResult.
     */
    PaySession payInfo;
    BankPayService paymentService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = SessionStore.get(activity.sessionKey);
        // Assumes a session is stored under the activity's key; a null here throws.
        PayInfo pi = payInfo.getPayInfo();
        // 通过bank_code 获取对应银行的 pay service
        paymentService = BankPayServiceFactory.create(activity, pi.bank_code);
        if (paymentService != null) {
            paymentService.setListener(this);
            paymentService.start();
        } else {
            // 该SDK暂不支持此手机银行
            payInfo.onPayResult(new PayResult("{'ret_code':'LE0011','ret_msg':'交易异常，该SDK暂不支持此手机银行'}"));
        }
    }

    @Override
    public void onPayResult(@NonNull PayResult payResult) {
        payInfo.onPayResult(payResult);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        // Null either when no service matched the bank code or after onDestroy, and in both cases
        // nothing is polled.
        if (paymentService != null) {
            PayResult payResult = paymentService.queryResult();
            if (payResult != null) {
                payInfo.onPayResult(payResult);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        if (paymentService != null) {
            paymentService.release();
            // Clearing the field makes a later onResume or onDestroy skip the released service.
            paymentService = null;
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
