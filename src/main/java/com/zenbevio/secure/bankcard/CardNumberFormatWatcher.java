/*
 * Reformats the card number field after each edit, puts the cursor where InputFormatter places it,
 * then asks the page to refresh its button state.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

class CardNumberFormatWatcher extends SimpleTextWatcher {

    final CardPaymentPage page;

    CardNumberFormatWatcher(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached while the text is replaced so that setText does not call this watcher again,
        // then reattached afterwards.
        page.cardNumberView.removeTextChangedListener(this);
        InputFormatter.TextState data = new InputFormatter.TextState(s.toString(),
                page.cardNumberView.getSelectionStart());
        InputFormatter.formatCardNumber(data);
        page.cardNumberView.setText(data.text);
        page.cardNumberView.setSelection(data.selection);
        page.cardNumberView.addTextChangedListener(this);

        page.refreshButton();
    }
}
