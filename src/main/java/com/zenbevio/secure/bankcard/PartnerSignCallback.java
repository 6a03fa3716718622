/*
 * Receives the outcome of a card submit task for the card payment page. On success, when a partner
 * sign string was supplied, it copies selected reply fields into a new JSON object and hands it to
 * the session as the pay result. During the copy, partner_sign_type and partner_sign are renamed
 * to sign_type and sign. On failure it either stops quietly, shows binary help, or lets the page
 * handle the reply.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.task.CardSubmitTask;

import org.json.JSONException;
import org.json.JSONObject;

class PartnerSignCallback extends CardSubmitTask {
    /**
     * Set from the last constructor argument, not the string passed to the base task; only its
     * length is used, and when it is empty onResult reports nothing.
     */
    final String        partnerSign;
    final CardPaymentPage page;

    PartnerSignCallback(CardPaymentPage page, Context pContext, PaySession pSession,
            String pPartnerSign, BankItem m, String pSign) {
        super(pContext, pSession, pPartnerSign, m);
        this.page = page;
        partnerSign = pSign;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(JSONObject pObject) {
        if (partnerSign.length() > 0) {
            JSONObject obj = new JSONObject();
            try {
                // Missing fields become empty strings, so the result always carries all eight
                // keys.
                obj.put("ret_code", pObject.optString("ret_code", ""));           //交易返回代码
                obj.put("ret_msg", pObject.optString("ret_msg", ""));             //交易结果文本
                obj.put("sign_type", pObject.optString("partner_sign_type", "")); //签名方式
                obj.put("sign", pObject.optString("partner_sign", ""));           //签名
                obj.put("oid_partner", pObject.optString("oid_partner", ""));     //商户编号
                obj.put("user_id", pObject.optString("user_id", ""));             //用户编号
                obj.put("result_sign", pObject.optString("result_sign", ""));     //交易结果及签名
                obj.put("no_agree", pObject.optString("no_agree", ""));           //协议签约返回绑定编号
            } catch (JSONException e) {
                e.printStackTrace();
            }
            session.onPayResult(new PayResult(obj.toString()));
        }
    }

    @Override
    public void onFailure(JSONObject pObject, String errCode, String errMsg) {

        // An error code ending in 888888 goes to onFinish, whose body is empty here, so nothing
        // further happens.
        if (errCode.endsWith("888888")) {
            onFinish();
            return;
        }

        // Any "1" anywhere in binary_help triggers help: "01" qualifies, while "" or "0" does not.
        if (pObject.optString("binary_help", "").indexOf("1") >= 0) {
            onBinaryHelp(pObject);
            return;
        }

        // Every other failure is passed to the page with the raw reply.
        CardPaymentPage.handleResult(page, pObject);
    }

    @Override
    public void onBinaryHelp(JSONObject pObject) {
        CardPaymentPage.showBinaryHelp(page, pObject.optString("binary_help", ""));
    }

}
