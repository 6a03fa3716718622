/*
 * Sends a REMOVE_CARD transaction for the card id given at construction; any arguments to start
 * are ignored. No handlers are added, so a success does nothing and a failure is only logged by
 * PayTask.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.PaySession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unbinds the card whose id is the key.
 */
public class RemoveCardTask extends PayTask {
    protected final PaySession session;
    private final String cardId;

    public RemoveCardTask(Context context, PaySession session, String cardId) {
        super(context, session.getPayInfo(), TransParams.REMOVE_CARD);
        this.session = session;
        this.cardId = cardId;
    }

    @Override
    protected void putParams(JSONObject request, String... params) throws JSONException {
        // If cardId is null, JSONObject.put removes the key, so the request carries no card_id.
        request.put("card_id", cardId);
    }
}
