/*
 * Applies a successful card removal to the bank card list page: it deletes the first item whose
 * cardId equals the removed card's, then refreshes the page.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.task.RemoveCardTask;

import java.util.List;

import org.json.JSONObject;

class RemoveCardCallback extends RemoveCardTask {

    final BankCardListPage page;

    final BankCard          card;

    RemoveCardCallback(BankCardListPage page, Context pContext, PaySession pSession, String pKey, BankCard card) {
        super(pContext, pSession, pKey);
        this.page = page;
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject pObject) {
        if (page.cardList != null && page.cardList.items != null) {

            List<BankCard> items = page.cardList.items;

            // Stops at the first match, so refresh runs at most once; with no match or no list,
            // the page is left unchanged.
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i).cardId.equals(card.cardId)) {
                    page.cardList.items.remove(i);
                    page.refresh();
                    break;
                }
            }
        }
    }

}
