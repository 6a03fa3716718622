/*
 * Sign-mode path of SignModeProxy. Card info from the sign card task starts a sign confirm task
 * for that card. Any failure goes to the proxy, which reports the reply to the session as the pay
 * result.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.PayCardInfo;
import com.zenbevio.secure.model.sign.SignPayInfo;
import com.zenbevio.secure.task.pay.SignCardTask;

import org.json.JSONObject;

class SignModeCallback extends SignCardTask {

    final SignModeProxy proxy;

    SignModeCallback(SignModeProxy proxy, Context pContext, SignPayInfo pPayInfo) {
        super(pContext, pPayInfo);
        this.proxy = proxy;

    }

    @Override
    public void onCardInfo(PayCardInfo card) {

        new SignPayResultCallback(this, proxy.activity, proxy.payInfo, card).start(new String[0]);
    }

    @Override
    public void onFailure(JSONObject pObject, String errCode, String errMsg) {
        proxy.handleSignResult(pObject);
    }
}
