/*
 * A bound service whose binder takes an order as JSON text, runs the payment screens for it and
 * returns the outcome as JSON text. pay stores a new PaySession under a key and passes that key in
 * extras to BaseActivity. It starts the activity through the registered b_2 or, without one, by
 * itself, and then blocks until a page reports a result. The key is removed from SessionStore
 * whatever the outcome. Unparsable input and an interrupted wait each return a fixed error JSON.
 */
package com.zenbevio.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenbevio.a.a.a_2;
import com.zenbevio.a.a.b_2;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.constant.RetCode;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.model.sign.SignPayInfo;
import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound pay service. b(payInfo) opens a session, has the caller start BaseActivity on it
 * (through the registered callback, or by itself without one) and blocks until the session has a
 * result, which it returns as JSON text.
 */
public class PayService extends Service {
    /**
     * Volatile because a and b(cb) set it on binder threads while pay reads it on another.
     */
    private volatile b_2 callback;

    private final a_2.a_3 binder = new a_2.a_3() {
        @Override
        public void a(b_2 cb) {
            callback = cb;
        }

        @Override
        public String b(String payInfo) throws RemoteException {
            return pay(payInfo);
        }

        @Override
        public void b(b_2 cb) {
            // Clears the field only if the same object is still registered, so unregistering an
            // older one does not drop a newer registration.
            if (callback == cb) {
                callback = null;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    String pay(String payInfo) throws RemoteException {
        SignPayInfo info;
        try {
            info = new SignPayInfo(new JSONObject(payInfo));
        } catch (JSONException e) {
            // Input that is not valid JSON returns LE9001 before any session is opened.
            return "{\"ret_code\":\"" + RetCode.RET_DATA_FORMATE_ERROR.code + "\",\"ret_msg\":\""
                    + RetCode.RET_DATA_FORMATE_ERROR.message + "\"}";
        }
        PaySession session = new PaySession(info);
        // The key is the only link from the started activity back to this session.
        String key = SessionStore.put(session);
        Bundle extras = new Bundle();
        extras.putString(BaseActivity.EXTRA_SESSION_KEY, key);
        // A bank code outside sign mode means paying in that bank's app.
        extras.putString(BaseActivity.EXTRA_PROXY,
                !info.isSignMode && !ProductParams.isEmpty(info.bank_code) ? "WalletPay" : "SignMode");
        // Read once into a local, so an unregister between the null check and the call cannot
        // leave it null.
        b_2 cb = callback;
        if (cb != null) {
            cb.a(getPackageName(), BaseActivity.class.getName(), Binder.getCallingPid(), extras);
        } else {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service context.
            startActivity(new Intent(this, BaseActivity.class).putExtras(extras)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        try {
            // Blocks this binder thread with no timeout: only a reported result or an interrupt
            // ends the wait.
            PayResult result = session.awaitResult();
            return result.toString();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "{\"ret_code\":\"" + RetCode.TRANS_CANCEL.code + "\",\"ret_msg\":\"" + RetCode.TRANS_CANCEL.message + "\"}";
        } finally {
            // In finally, so an interrupted wait also drops the session from the store.
            SessionStore.remove(key);
        }
    }
}
