package com.zenbevio.secure.model;

import org.json.JSONObject;

/**
 * A bank and card kind that a card number prefix (card bin) belongs to.
 */
public class BankItem {
    public String bankCode;
    public String bankName;
    public String cardType;
    public String cardBin;
    public int cardLength;

    public BankItem(JSONObject json) {
        bankCode = json.optString("bank_code");
        bankName = json.optString("bank_name");
        cardType = json.optString("card_type");
        cardBin = json.optString("card_bin");
        cardLength = json.optInt("card_length");
    }
}
