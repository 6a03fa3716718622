/*
 * Sends a new card's details as a CARD_SUBMIT transaction. The six start arguments become fields
 * by position, joined by the partner signature and, when a bank item was given, its bank code and
 * card type. A "0000" reply goes to onResult and then onFinish. Any other code takes PayTask's
 * onFailure, which only logs unless a subclass overrides it. onBinaryHelp does nothing, and
 * nothing here calls it.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PaySession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits a new card: start(cardNo, acctName, idNo, mobile, validDate, cvv2). Success goes to
 * onResult, then onFinish.
 */
public abstract class CardSubmitTask extends PayTask {
    protected final PaySession session;
    private final String partnerSign;
    private final BankItem bank;

    public CardSubmitTask(Context context, PaySession session, String partnerSign, BankItem bank) {
        super(context, session.getPayInfo(), TransParams.CARD_SUBMIT);
        this.session = session;
        this.partnerSign = partnerSign;
        this.bank = bank;
    }

    public abstract void onResult(JSONObject reply);

    public abstract void onFinish();

    public void onBinaryHelp(JSONObject reply) {
    }

    @Override
    protected void putParams(JSONObject request, String... p) throws JSONException {
        // Positional: start(cardNo, name) with two arguments sends id_no, bind_mob, valid_date and
        // cvv2 as "". A null argument is also sent as "".
        String[] keys = {"card_no", "acct_name", "id_no", "bind_mob", "valid_date", "cvv2"};
        for (int i = 0; i < keys.length; i++) {
            request.put(keys[i], i < p.length && p[i] != null ? p[i] : "");
        }
        request.put("partner_sign", partnerSign == null ? "" : partnerSign);
        // Without a bank item, bank_code and card_type are left out entirely rather than sent
        // empty.
        if (bank != null) {
            request.put("bank_code", bank.bankCode);
            request.put("card_type", bank.cardType);
        }
    }

    @Override
    public void onSuccess(JSONObject reply) {
        onResult(reply);
        onFinish();
    }
}
