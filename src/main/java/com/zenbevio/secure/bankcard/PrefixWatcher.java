/*
 * Watches a field on the card payment page that is complete at three characters. Once it holds
 * exactly three, flag 6 makes the card BIN view advance; without the flag, focus moves to the
 * phone field. Message 1 goes to the page handler after every edit.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.FocusUtil;
import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.SimpleTextWatcher;

class PrefixWatcher extends SimpleTextWatcher {
    final CardPaymentPage page;

    PrefixWatcher(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String prefix = s.toString();
        if (!ProductParams.isEmpty(prefix) && prefix.length() == 3) {
            if (page.hasFlag(6)) {
                page.cardBinView.advance();
            } else {
                FocusUtil.requestFocus(page.phoneView);
            }
        }

        page.handler.obtainMessage(1).sendToTarget();
    }
}
