/*
 * Stand-in for com.igexin.sdk.GTIntentService (the Getui push SDK is a push service that is not
 * served; see README): the app's push receiver. PushManager starts it when the client registers
 * (service pid, client id, online); an intent with ACTION_MESSAGE and the EXTRA_* of a message
 * delivers a pass-through message. Each callback does nothing unless the app overrides it.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public static final String ACTION_REGISTERED = "com.igexin.sdk.action.REGISTERED";
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_REGISTERED.equals(intent.getAction())) {
            onReceiveServicePid(this, Process.myPid());
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
            onReceiveOnlineState(this, true);
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra(EXTRA_TASK_ID),
                    intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
    }

    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientid) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }
}
