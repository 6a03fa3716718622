package com.zenbevio.secure.task.pay;

import android.content.Context;

import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.PayCardInfo;
import com.zenbevio.secure.model.sign.SignPayInfo;
import com.zenbevio.secure.task.PayTask;

import org.json.JSONObject;

/**
 * First step: asks the gateway for the card an order signs (binds), handed to onCardInfo.
 */
public abstract class SignCardTask extends PayTask {

    public SignCardTask(Context context, SignPayInfo payInfo) {
        super(context, payInfo, TransParams.SIGN_CARD);
    }

    public abstract void onCardInfo(PayCardInfo card);

    @Override
    public void onSuccess(JSONObject reply) {
        onCardInfo(new PayCardInfo(reply));
    }
}
