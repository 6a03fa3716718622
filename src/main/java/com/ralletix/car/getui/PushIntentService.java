package com.ralletix.car.getui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralletix.car.bean.PreviewReloadEvent;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.model.PushBindingImpl;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the push client's events (MainActivity registers it with PushManager).
 */
public class PushIntentService extends GTIntentService {

    /**
     * A signed-in user's client id is bound at once; otherwise the next sign-in binds it.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        if (UserInfoManager.getInstance().isLogin()) {
            new PushBindingImpl().bindCid(clientid, context);
        }
    }

    /**
     * A message for this user: MainActivity reloads the preview (unread count and badge) on PreviewReloadEvent.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new PreviewReloadEvent()));
    }
}
