/*
 * Watches the SMS code field. Below four characters it strips any x or X, and at exactly four
 * characters it lowers X to x. It enables the confirm button only when the code, with spaces
 * removed, is four characters long.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.SimpleTextWatcher;

class CodeInputWatcher extends SimpleTextWatcher {
    final SmsCodePage button;

    CodeInputWatcher(SmsCodePage pButton) {
        button = pButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        String code = s.toString();

        if (!ProductParams.isEmpty(code) && code.contains("x") && code.length() < 4) {
            // setText runs this watcher again with the shorter text; e.g. "12x" becomes "12", and
            // the confirm button stays disabled in both passes.
            button.codeInput.setText(code.replaceAll("x", ""));

        }

        if (!ProductParams.isEmpty(code) && code.contains("X") && code.length() < 4) {
            button.codeInput.setText(code.replaceAll("X", ""));

        }

        if (!ProductParams.isEmpty(code) &&code.contains("X") && code.length() == 4) {
            button.codeInput.setText(code.replace("X", "x"));

        }

        if (!ProductParams.isEmpty(code)&&code.replaceAll(" ", "").length() == 4) {
            button.confirmButton.setEnabled(true);
        } else {
            button.confirmButton.setEnabled(false);
        }


    }


}
