/*
 * Runs the BANK_QUERY transaction with a card number and, for a "0000" reply, turns the reply's
 * bank_list array into BankItem objects. It overrides handleResponse itself, so onSuccess and
 * onFailure are never reached: a null reply or any other code goes to onQueryFailed. The id field
 * is kept for subclasses and is not read here.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PaySession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks which banks a card number prefix belongs to: start(cardNumber). The reply's list goes to
 * onBankList with the prefix it answers as its key; a failure to onQueryFailed.
 */
public abstract class BankQueryTask extends PayTask {
    protected final PaySession session;
    protected final int id;

    public BankQueryTask(Context context, PaySession session, int id) {
        super(context, session.getPayInfo(), TransParams.BANK_QUERY);
        this.session = session;
        this.id = id;
    }

    public abstract void onQueryFailed();

    public abstract void onBankList(List list, boolean cached, String key);

    @Override
    protected void putParams(JSONObject request, String... params) throws JSONException {
        // start() with no argument sends an empty card_no.
        request.put("card_no", params.length > 0 ? params[0] : "");
    }

    @Override
    protected void handleResponse(JSONObject reply) {
        if (reply == null || !"0000".equals(reply.optString("ret_code"))) {
            onQueryFailed();
            return;
        }
        List<BankItem> list = new ArrayList<>();
        JSONArray banks = reply.optJSONArray("bank_list");
        // A success reply with no bank_list yields an empty list, not a failure.
        for (int i = 0; banks != null && i < banks.length(); i++) {
            list.add(new BankItem(banks.optJSONObject(i)));
        }
        // cached is always false from this path. The key is the card_no the reply echoes, so a
        // caller can tell which typed number this answer belongs to.
        onBankList(list, false, reply.optString("card_no"));
    }
}
