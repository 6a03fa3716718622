/*
 * Click handler that only hides the soft keyboard, using the bank card list page's root view.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.ProductParams;

class HideKeyboardClickListener
        implements View.OnClickListener {

    final BankCardListPage page;

    HideKeyboardClickListener(BankCardListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ProductParams.hideKeyboard(page.rootView);
    }
}
