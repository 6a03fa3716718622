package com.zenbevio.secure.bankcard;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Submits the card payment page from the soft keyboard's action key.
 */
class ImeActionListener
        implements TextView.OnEditorActionListener {

    final CardPaymentPage page;

    ImeActionListener(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done and Next both submit, but only Done reports the action as handled; returning false
        // for Next lets the editor also apply its default handling.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            page.submit();
            return true;
        }

        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            page.submit();
        }

        return false;
    }
}
