/*
 * Builds the verification-code screen in code and, on confirm, sends the typed code to the gateway
 * through a PayConfirmTask. Whatever the gateway answers, success or failure, becomes the result
 * of the PaySession found under the activity's session key, which ends that session. The confirm
 * button starts disabled.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.layout.Res;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.task.pay.PayConfirmTask;
import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.SessionStore;

import org.json.JSONObject;

/**
 * Takes the verification code and confirms the payment with it; the gateway's reply, either way,
 * is the session's result.
 */
public class SmsCodePage extends ActivityProxy {
    EditText codeInput;
    Button confirmButton;
    private PaySession session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lookup may find no session; confirm handles that by finishing the page instead of
        // sending anything.
        session = SessionStore.get(activity.sessionKey);
        setTitle(Res.string.sms_title);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(activity);
        hint.setText("验证码已发送至银行预留手机号");
        root.addView(hint);
        codeInput = new EditText(activity);
        codeInput.setId(Res.id.sms_code);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        codeInput.addTextChangedListener(new CodeInputWatcher(this));
        root.addView(codeInput);
        confirmButton = new Button(activity);
        confirmButton.setId(Res.id.confirm);
        confirmButton.setText("确认");
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(v -> confirm());
        root.addView(confirmButton);
        setContentView(root);
    }

    /**
     * Without a session the page just finishes. Otherwise it hides the keyboard, shows loading and
     * sends the code with every space removed, so "123 456" goes out as "123456".
     */
    void confirm() {
        if (session == null) {
            finish();
            return;
        }
        ProductParams.hideKeyboard(codeInput);
        showLoading(true);
        new PayConfirmTask(activity, session.getPayInfo()) {
            @Override
            public void onSuccess(PayResult payResult) {
                showLoading(false);
                // PaySession keeps only the first result reported, so a second confirm after this
                // one changes nothing.
                session.onPayResult(payResult);
            }

            @Override
            public void onFailure(JSONObject reply, String errCode, String errMsg) {
                showLoading(false);
                // A failed confirm still ends the session, with the gateway's reply as the result,
                // so the caller sees its ret_code. The reply is never null here, because
                // PayTask.handleResponse replaces a null reply with a SYSTEM_ERROR object first.
                session.onPayResult(new PayResult(reply.toString()));
            }
        }.start(codeInput.getText().toString().replace(" ", ""));
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is left unconsumed.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
