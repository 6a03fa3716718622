package com.zenbevio.secure.task.pay;

import android.content.Context;

import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.PayCardInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.task.PayTask;

import org.json.JSONObject;

/**
 * First step: asks the gateway for the card an order is paid with, handed to onCardInfo.
 */
public abstract class PayCardTask extends PayTask {

    public PayCardTask(Context context, PayInfo payInfo) {
        super(context, payInfo, TransParams.PAY_CARD);
    }

    public abstract void onCardInfo(PayCardInfo card);

    @Override
    public void onSuccess(JSONObject reply) {
        onCardInfo(new PayCardInfo(reply));
    }
}
