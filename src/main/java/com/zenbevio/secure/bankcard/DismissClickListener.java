/*
 * Closes the card payment page: hides the keyboard, then calls finishWithResult on the page's
 * proxy.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.ProductParams;

class DismissClickListener implements View.OnClickListener {

    final CardPaymentPage page;

    DismissClickListener(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ProductParams.hideKeyboard(page.rootView);
        page.proxy.finishWithResult();
    }
}
