/*
 * Formats the phone field after each edit, moves focus on once the number reaches 13 characters,
 * and notifies the page handler with message 1.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.FocusUtil;
import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.SimpleTextWatcher;

class PhoneFormatWatcher extends SimpleTextWatcher {
    final CardPaymentPage page;

    PhoneFormatWatcher(CardPaymentPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached during setText so the formatted text does not trigger this watcher again.
        page.phoneView.removeTextChangedListener(this);
        InputFormatter.TextState data = new InputFormatter.TextState(s.toString(), page.phoneView.getSelectionStart());
        InputFormatter.formatPhone(data);
        page.phoneView.setText(data.text);
        page.phoneView.setSelection(data.selection);
        page.phoneView.addTextChangedListener(this);

        String phone = s.toString();
        // The next field is expiry when flag 5 is set, otherwise name when flag 1 is set,
        // otherwise CVV.
        if (!ProductParams.isEmpty(phone) && phone.length() == 13) {
            FocusUtil.requestFocus(page.hasFlag(5) ? page.expiryView
                    : page.hasFlag(1) ? page.nameView : page.cvvView);
        }

        page.handler.obtainMessage(1).sendToTarget();
    }
}
