/*
 * Runs a sign or pay flow without a layout of its own. onCreate reads the session and its
 * SignPayInfo, then starts either SignModeCallback or PayCallback. Each of these chains a confirm
 * task whose success shows a card dialog and whose failures end in handleSignResult, which reports
 * the reply to the session. The proxy keeps at most one dialog and dismisses it on destroy.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenbevio.secure.model.PayCardInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.model.sign.SignPayInfo;
import com.zenbevio.secure.util.SessionStore;
import com.zenbevio.secure.widget.dialog.CardDialog;

import org.json.JSONObject;

public class SignModeProxy extends ActivityProxy {

    SignPayInfo payInfo;
    private PaySession session;
    private CardDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        session = SessionStore.get(activity.sessionKey);
        // Assumes a session is stored under the activity's key and that its pay info is a
        // SignPayInfo; otherwise this line throws.
        payInfo = (SignPayInfo) session.getPayInfo();
        if (payInfo.isSignMode) {
            new SignModeCallback(this, activity, payInfo).start(new String[0]);
        } else {
            new PayCallback(this, activity, payInfo).start(new String[0]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    void showCardDialog(PayCardInfo payCard) {
        // A dialog already on screen is dismissed before the new one replaces the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new CardDialog(activity,
                session, payCard.getPayCard(),"4","");
        dialog.show();
    }

    void handleSignResult(org.json.JSONObject pObject) {
        // Wraps the raw reply text as the result; both flows' failure paths end here.
        PayResult payResult = new PayResult(pObject.toString());
        session.onPayResult(payResult);
    }
}
