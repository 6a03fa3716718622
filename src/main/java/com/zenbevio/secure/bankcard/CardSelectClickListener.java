/*
 * Hides the keyboard and, when the page's current card item holds a card, selects that card on the
 * bank card list page; with no card, the click only hides the keyboard.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.ProductParams;

class CardSelectClickListener implements View.OnClickListener {
    final BankCardListPage page;

    CardSelectClickListener(BankCardListPage p) {
        page = p;
    }

    @Override
    public void onClick(View v) {
        ProductParams.hideKeyboard(page.rootView);
        if (page.cardItem.card != null) {
            BankCardListPage.selectCard(page, page.cardItem.card);
        }
    }
}
