/*
 * Builds a dialog in code that shows the chosen card's bank name and number, an optional message
 * and three buttons. Confirm and change each dismiss the dialog and start BaseActivity with a
 * proxy name, the hosting BaseActivity's session key and card extras. Cancel dismisses the dialog
 * and hands a cancellation result straight to the given session.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.constant.RetCode;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;

import java.util.ArrayList;

/**
 * Shows the card a sign or pay step settled on. Confirm opens the code page (codeLength is the
 * length of the code it takes), change opens the card list, cancel ends the session.
 */
public class CardDialog extends Dialog {

    public CardDialog(final Context context, final PaySession session, final BankCard card,
                      final String codeLength, String message) {
        super(context);
        // Back and outside taps cannot close the dialog, so the user has to choose one of the
        // three buttons.
        setCancelable(false);
        // When the dialog is opened from any context other than a BaseActivity, the key is null
        // and the started pages receive a null session key extra.
        final String sessionKey = context instanceof BaseActivity ? ((BaseActivity) context).sessionKey : null;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView cardText = new TextView(context);
        cardText.setText(card.bankName + " " + card.cardNo);
        root.addView(cardText);
        if (message != null && message.length() > 0) {
            TextView msg = new TextView(context);
            msg.setText(message);
            root.addView(msg);
        }
        root.addView(button(context, "确认", () -> {
            dismiss();
            context.startActivity(new Intent(context, BaseActivity.class)
                    .putExtra(BaseActivity.EXTRA_PROXY, "SmsCode")
                    .putExtra(BaseActivity.EXTRA_SESSION_KEY, sessionKey)
                    .putExtra("code_length", codeLength)
                    .putExtra("intent_extra_bank_card", card));
        }));
        root.addView(button(context, "更换银行卡", () -> {
            dismiss();
            // The list page gets only this one card. An ArrayList is Serializable, so the whole
            // list travels as a single Intent extra.
            ArrayList<BankCard> cards = new ArrayList<>();
            cards.add(card);
            context.startActivity(new Intent(context, BaseActivity.class)
                    .putExtra(BaseActivity.EXTRA_PROXY, "BankCardList")
                    .putExtra(BaseActivity.EXTRA_SESSION_KEY, sessionKey)
                    .putExtra("intent_extra_bank_cards", cards));
        }));
        root.addView(button(context, "取消", () -> {
            dismiss();
            // The session receives the same ret_code/ret_msg JSON shape as a server reply, filled
            // from RetCode.TRANS_CANCEL.
            session.onPayResult(new PayResult("{\"ret_code\":\"" + RetCode.TRANS_CANCEL.code
                    + "\",\"ret_msg\":\"" + RetCode.TRANS_CANCEL.message + "\"}"));
        }));
        // The column fills the window's width and wraps its height.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each action calls dismiss() first, so the dialog is gone before the next page starts or the
     * result is handled.
     */
    private static Button button(Context context, String text, Runnable action) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        return b;
    }
}
