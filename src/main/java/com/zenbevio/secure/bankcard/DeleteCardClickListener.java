/*
 * Bound to one card: a click asks the bank card list page to remove that card, then hides the
 * keyboard through the page's cancel view.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.util.ProductParams;

class DeleteCardClickListener
        implements View.OnClickListener {

    final BankCardListPage page;

    /**
     * Fixed when the listener is built, so each card needs its own listener instance.
     */
    final BankCard          card;

    DeleteCardClickListener(BankCardListPage page, BankCard card) {
        this.page = page;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        BankCardListPage.removeCard(page, card);
        ProductParams.hideKeyboard(page.cancelView);
    }
}
