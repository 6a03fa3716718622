/*
 * Finishes the card payment page with a fixed reply: hides the keyboard, passes the stored JSON to
 * the page's pay result callback if one is set, then finishes through the proxy whether or not a
 * callback exists.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.ProductParams;

import org.json.JSONObject;

class PayResultClickListener
        implements View.OnClickListener {

    final CardPaymentPage page;

    /**
     * Captured when the listener is built; each click turns it back into a string for a new
     * PayResult.
     */
    final JSONObject      result;

    PayResultClickListener(CardPaymentPage page, JSONObject result) {
        this.page = page;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        ProductParams.hideKeyboard(page.rootView);
        if (page.payResultCallback != null) {
            page.payResultCallback.onPayResult(new PayResult(result.toString()));
        }
        page.proxy.finishWithResult();
    }
}
