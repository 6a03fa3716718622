/*
 * Keeps the ID number field of the card payment page tidy and moves focus on once the number is
 * complete. At exactly 18 characters an uppercase X is lowered, and if the field has focus, focus
 * jumps to the card BIN field, the expiry field or the phone field. The choice depends on which
 * card section is visible and whether flag 6 is set. Every change ends by sending message 1 to the
 * page handler.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.util.FocusUtil;
import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.SimpleTextWatcher;

class IdCardWatcher extends SimpleTextWatcher {
    final CardPaymentPage page;

    IdCardWatcher(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        InputFormatter.TextState data = new InputFormatter.TextState(s.toString(), page.idCardView.getSelectionStart());
        // Below 18 characters, a lowercase x is dropped and the cursor is placed at the
        // new end; "12x" becomes "12" with the cursor at 2.
        if (!ProductParams.isEmpty(data.text) && data.text.contains("x") && data.text.length() < 18) {
            page.idCardView.setText(data.text.replaceAll("x", ""));
            page.idCardView.setSelection(page.idCardView.getText().length());
        }

        if (!ProductParams.isEmpty(data.text) && data.text.contains("X") && data.text.length() == 18) {
            page.idCardView.setText(data.text.replace("X", "x"));
            // Restores the cursor captured before setText, which resets it; the length is
            // unchanged, so the old position is still in range.
            page.idCardView.setSelection(data.selection);
        }

        // The choice reads left to right: a visible saved-card section without flag 6 picks the
        // BIN field, otherwise a visible new-card section without flag 6 picks expiry, and every
        // other case, including flag 6, picks phone.
        if (page.idCardView.isFocused() && !ProductParams.isEmpty(data.text) && data.text.length() == 18) {
            FocusUtil.requestFocus(page.savedCardView.getVisibility() == View.VISIBLE && !page.hasFlag(6) ? page.cardBinView
                    : page.newCardView.getVisibility() == View.VISIBLE && !page.hasFlag(6) ? page.expiryView
                    : page.phoneView);
        }

        page.handler.obtainMessage(1).sendToTarget();
    }
}
