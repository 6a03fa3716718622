/*
 * After an edit, sends message 2 to the card payment page's handler, but only while the CVV field
 * is non-empty; it checks cvvView whichever field it is attached to.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

class NonEmptyWatcher extends SimpleTextWatcher {

    final CardPaymentPage page;

    NonEmptyWatcher(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (page.cvvView.length() > 0) {
            page.handler.obtainMessage(2).sendToTarget();
        }
    }
}
