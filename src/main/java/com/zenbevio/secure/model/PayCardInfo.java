package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * The card a sign or pay step runs on, from the gateway's reply.
 */
public class PayCardInfo {
    private final BankCard payCard;

    public PayCardInfo(JSONObject json) {
        payCard = new BankCard(json);
    }

    public BankCard getPayCard() {
        return payCard;
    }
}
