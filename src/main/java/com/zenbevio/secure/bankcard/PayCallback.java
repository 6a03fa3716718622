/*
 * Non-sign-mode path of SignModeProxy. When the pay card task yields card info, it starts a
 * confirm task for that card. On failure it runs the base failure handling, then reports the raw
 * reply to the session through the proxy.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.PayCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.task.pay.PayCardTask;

import org.json.JSONObject;

class PayCallback extends PayCardTask {

    final SignModeProxy proxy;

    PayCallback(SignModeProxy proxy, Context pContext, PayInfo payInfo) {
        super(pContext, payInfo);
        this.proxy = proxy;
    }

    @Override
    public void onCardInfo(PayCardInfo card) {
        new PayResultCallback(this, proxy.activity, proxy.payInfo, card).start(new String[0]);
    }

    @Override
    public void onFailure(org.json.JSONObject pObject, String errCode, String errMsg) {
        super.onFailure(pObject, errCode, errMsg);
        proxy.handleSignResult(pObject);
    }
}
