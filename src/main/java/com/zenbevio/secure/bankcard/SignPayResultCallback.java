/*
 * Confirm step for the sign-mode flow, started by SignModeCallback with the card it obtained.
 * Success opens the proxy's card dialog for that card, and failure reports the reply to the
 * session through the proxy.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.PayCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.pay.SignConfirmTask;

import org.json.JSONObject;

class SignPayResultCallback extends SignConfirmTask {

    /**
     * Kept only to reach the proxy.
     */
    final SignModeCallback parent;

    final PayCardInfo payCard;

    SignPayResultCallback(SignModeCallback pParent, Context pContext,PayInfo pPayInfo,
            PayCardInfo card) {
        super(pContext, pPayInfo);
        this.parent = pParent;
        payCard = card;
    }

    @Override
    public void onSuccess(PayResult payResult) {
        parent.proxy.showCardDialog(payCard);
    }

    @Override
    public void onFailure(JSONObject pObject, String errCode, String errMsg) {
        parent.proxy.handleSignResult(pObject);
    }

}
