/*
 * Runs one payment request at a time through a bound PayService. pay marks the payer busy, adds
 * sign_mode (and test_mode when enabled) to the JSON, and calls requestPayment. That method binds
 * the service if no binder is held and starts a worker thread that waits on lock until
 * onServiceConnected stores the binder. The worker then sends the JSON string, unbinds, and posts
 * the returned string, or the exception text, to the handler. setHandler must be called before
 * pay, because sendResult uses the handler.
 */
package com.ralletix.car.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ralletix.car.util.LogUtil;
import com.zenbevio.a.a.a_2;
import com.zenbevio.a.a.b_2;
import com.zenbevio.secure.service.PayService;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayer {
    /**
     * Set in pay and cleared on the worker thread after the service call returns.
     */
    private boolean paying = false;
    private Activity activity = null;
    private boolean testMode = false;
    private a_2 payService = null;
    /**
     * Shared monitor between onServiceConnected, which sets payService and notifies, and the
     * worker thread, which waits for it.
     */
    private Integer lock = 0;

    private Handler handler = null;
    private int msgWhat = 0;

    /**
     * msgWhat becomes Message.what on the result, so the receiving handler can tell this payment
     * result apart from other messages.
     */
    public void setHandler(Handler handler, int msgWhat) {
        this.handler = handler;
        this.msgWhat = msgWhat;
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the binder makes the next requestPayment bind the service again.
            payService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Storing the binder and notifying under the same lock wakes a worker that is
                // blocked in lock.wait.
                synchronized (lock) {
                    payService = a_2.a_3.a(service);
                    lock.notify();
                }
            } catch (Exception e) {
                LogUtil.log("MobileSecurePayer", e.getLocalizedMessage());
            }
        }
    };

    /**
     * 开启新Activity
     */
    private b_2 payCallback = new b_2.a_2() {

        @Override
        public void a(String s, String s1, int i, Bundle bundle) {
            // Builds a MAIN intent aimed at package s and class s1. A null bundle is replaced so
            // that the caller pid i and the auto-auth-code flag can still be added.
            Intent localIntent = new Intent("android.intent.action.MAIN", null);
            if (bundle == null) {
                bundle = new Bundle();
            }
            try {
                bundle.putInt("CallingPid", i);
                bundle.putBoolean("INTENT_BUNDLE_ISAUTOGETAUTHCODE", false);
                localIntent.putExtras(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            localIntent.setClassName(s, s1);
            // Uses the activity passed to the most recent pay call.
            activity.startActivity(localIntent);
        }

        @Override
        public void a(boolean flag, String s) {
        }

        @Override
        public boolean a() {
            return false;
        }
    };

    /**
     * Returns false without doing anything while a request is in progress; for example, a second
     * call before the first result arrives gets false. Returning true only means the request has
     * started, and the outcome reaches the handler later.
     */
    public boolean pay(JSONObject params, Activity activity) {
        if (paying) {
            return false;
        }
        paying = true;
        this.activity = activity;
        try {
            // A JSON error is only printed, and the request is still sent with whatever was put.
            if (testMode) {
                params.put("test_mode", "1");
            }
            params.put("sign_mode", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPayment(params);
        return true;
    }

    private void requestPayment(JSONObject params) {
        if (payService == null) {
            // Binding and the later unbind both use the application context, so the two calls
            // refer to the same binding.
            Intent i = new Intent(activity, PayService.class);
            activity.getApplicationContext().bindService(i, connection, Context.BIND_AUTO_CREATE);
        }
        final String payInfo = params.toString();
        new Thread(() -> {
            try {
                synchronized (lock) {
                    // The check runs under the lock, so a connection that arrives before or during
                    // the check cannot be missed; if the binder is already held, no wait happens.
                    if (payService == null) {
                        lock.wait();
                    }
                }
                payService.a(payCallback);
                String retValue = payService.b(payInfo);
                LogUtil.log("MobileSecurePayer", "服务端支付结果：" + retValue);

                // paying is cleared before the result is posted, so the handler may start the next
                // pay as soon as it receives the message.
                paying = false;
                payService.b(payCallback);
                activity.getApplicationContext().unbindService(connection);//解除绑定服务
                sendResult(retValue, msgWhat, handler);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the exception text is posted with the same msgWhat, so the
                // receiver always gets a String in obj.
                sendResult(e.toString(), msgWhat, handler);
            }
        }).start();
    }

    private void sendResult(String result, int msgCode, Handler handler) {
        // obj carries the result string and what carries the caller's code; delivery runs on the
        // handler's thread.
        Message message = new Message();
        message.what = msgCode;
        message.obj = result;
        handler.sendMessage(message);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
