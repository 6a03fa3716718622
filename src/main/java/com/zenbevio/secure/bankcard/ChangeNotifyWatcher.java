/*
 * Turns every text change into message 1 on the card payment page's handler, so the page reacts to
 * the edit through its message handling.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

class ChangeNotifyWatcher extends SimpleTextWatcher {

    final CardPaymentPage page;

    ChangeNotifyWatcher(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        page.handler.obtainMessage(1).sendToTarget();
    }
}
