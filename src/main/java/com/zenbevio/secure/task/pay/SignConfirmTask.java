package com.zenbevio.secure.task.pay;

import android.content.Context;

import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step: confirms with the gateway that it signs the card; the reply goes to onSuccess as the result.
 */
public abstract class SignConfirmTask extends PayTask {

    public SignConfirmTask(Context context, PayInfo payInfo) {
        super(context, payInfo, TransParams.SIGN_CONFIRM);
    }

    public abstract void onSuccess(PayResult payResult);

    /**
     * start(code) sends the verification code the user typed; start() sends none.
     */
    @Override
    protected void putParams(JSONObject request, String... params) throws JSONException {
        if (params.length > 0) {
            request.put("verify_code", params[0]);
        }
    }

    @Override
    public void onSuccess(JSONObject reply) {
        onSuccess(new PayResult(reply.toString()));
    }
}
