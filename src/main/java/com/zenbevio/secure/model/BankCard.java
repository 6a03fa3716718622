/*
 * Copies a bound card's fields out of a gateway JSON object, using the keys shown. A missing key
 * leaves its field as an empty string, because optString returns "" in that case. Being
 * Serializable, a card can go into a Bundle or an Intent.
 */
package com.zenbevio.secure.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A card the user has bound, as the gateway lists it (card number masked).
 */
public class BankCard implements Serializable {
    public String cardId;
    public String bankCode;
    public String bankName;
    public String cardNo;
    public String cardType;
    public String bindMobile;
    public String agreeNo;

    public BankCard(JSONObject json) {
        cardId = json.optString("card_id");
        bankCode = json.optString("bank_code");
        bankName = json.optString("bank_name");
        cardNo = json.optString("card_no");
        cardType = json.optString("card_type");
        bindMobile = json.optString("bind_mob");
        agreeNo = json.optString("no_agree");
    }
}
