/*
 * Confirm step started by PayCallback with the card it obtained. Success shows the proxy's card
 * dialog for that card. Failure reports the reply to the session as the pay result.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.PayCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.pay.PayConfirmTask;

import org.json.JSONObject;

class PayResultCallback extends PayConfirmTask {

    /**
     * Kept only to reach its proxy.
     */
    final PayCallback parent;

    final PayCardInfo payCard;

    PayResultCallback(PayCallback pParent, Context pContext,PayInfo payInfo,
            PayCardInfo payCard) {
        super(pContext, payInfo);
        this.parent = pParent;
        this.payCard= payCard;
    }

    @Override
    public void onSuccess(PayResult payResult) {
        this.parent.proxy.showCardDialog(payCard);
    }

    @Override
    public void onFailure(JSONObject pObject, String errCode, String errMsg) {
        this.parent.proxy.handleSignResult(pObject);
    }
}
