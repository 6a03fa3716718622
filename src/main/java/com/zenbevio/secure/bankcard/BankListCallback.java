/*
 * Handles the reply to a bank lookup made for the card payment page. A failure shows a long toast,
 * and a bank list whose key matches the page's current query is applied to the page. With exactly
 * one entry, the bank is matched against the length of the typed card number, and its code, type,
 * BIN and length are filled in. The page then submits at once when the pay info already carries a
 * bank number, and otherwise shows the card selection. Replies that arrive after an abort are
 * ignored.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.layout.Res;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.task.BankQueryTask;
import com.zenbevio.secure.util.BankItemMatcher;
import com.zenbevio.secure.util.ProductParams;

import java.util.List;

import org.json.JSONObject;

class BankListCallback extends BankQueryTask {

    final CardPaymentPage page;

    BankListCallback(CardPaymentPage page, Context pContext, PaySession pSession, int id) {
        super(pContext, pSession, id);
        this.page = page;
    }

    @Override
    public void onQueryFailed() {
        if (isAborted()) {
            return;
        }
        Toast.makeText(page.activity, Res.string.bank_query_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onTaskResult(Object object) {
        // Assumes the task result is a JSONObject; any other type throws ClassCastException here.
        JSONObject pObject = (JSONObject) object;

        handleResponse(pObject);
    }

    @Override
    public void onBankList(List list, boolean cached, String key) {
        if (isAborted()) {
            return;
        }

        page.queryKey = key;

        // Only a reply with a list whose key matches the page's current query changes the page;
        // loading is cleared below in either case.
        if (key.equals(page.getQueryKey()) && list != null) {
            if (1 == list.size()) {
                // Spaces added by the card number formatter are stripped so the length counts
                // digits only, e.g. "6222 0212 3456 7890" gives 16.
                String cardNo = page.cardNumberView.getText().toString().replace(" ", "");
                page.matchedBank = BankItemMatcher.match(list, cardNo.length());
                if (page.matchedBank != null) {
                    page.fillCardInfo(page.matchedBank.bankCode, page.matchedBank.cardType,
                            page.matchedBank.cardBin, page.matchedBank.cardLength);
                    page.bankName = page.matchedBank.bankName;
                }
            }

            page.cardList = list;
            if(!ProductParams.isEmpty(page.payInfo.bank_no)) {
                page.submit();
            }else{
                page.showCardSelect();
            }
        }

        // Reached for every reply that was not aborted, including a null list or a mismatched key.
        page.loading = false;
    }

    @Override
    protected void handleResponse(JSONObject pObject) {
        super.handleResponse(pObject);
        // pendingRequest is cleared only after the base class has processed the response.
        page.pendingRequest = null;
    }

}
