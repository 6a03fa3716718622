/*
 * Pairs each gateway transaction's code, sent as transcode, with its path under the gateway base
 * URL. Each task passes one of these constants to PayTask, which hands it to
 * PayRequest.sendTransaction with every request it sends.
 */
package com.zenbevio.secure.constant;

/**
 * One gateway transaction: its code (sent as transcode) and the path under the gateway base URL.
 */
public class TransParams {
    public static final TransParams BANK_QUERY = new TransParams("2001", "bankcardbin.htm");
    public static final TransParams CARD_SUBMIT = new TransParams("2002", "bankcardsign.htm");
    public static final TransParams REMOVE_CARD = new TransParams("2003", "bankcardunbind.htm");
    public static final TransParams SIGN_CARD = new TransParams("3001", "signcard.htm");
    public static final TransParams SIGN_CONFIRM = new TransParams("3002", "signverify.htm");
    public static final TransParams PAY_CARD = new TransParams("4001", "paycard.htm");
    public static final TransParams PAY_CONFIRM = new TransParams("4002", "payverify.htm");

    /**
     * Both fields are final, so a TransParams never changes after construction.
     */
    public final String transCode;
    public final String urlPath;

    public TransParams(String transCode, String urlPath) {
        this.transCode = transCode;
        this.urlPath = urlPath;
    }
}
