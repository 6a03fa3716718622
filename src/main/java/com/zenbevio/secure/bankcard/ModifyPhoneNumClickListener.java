/*
 * Launches BaseActivity hosting the ModifyPhoneNum proxy for the card in the bank card list page's
 * current item, after hiding the keyboard.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.ProductParams;

class ModifyPhoneNumClickListener
        implements View.OnClickListener {

    final BankCardListPage page;

    ModifyPhoneNumClickListener(BankCardListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ProductParams.hideKeyboard(page.rootView);
        Intent intent = new Intent(page.activity,BaseActivity.class);
        intent.putExtra("activity_proxy", "ModifyPhoneNum");
        intent.putExtra("intent_extra_bank_card", page.cardItem.card);
        // Request code 6 identifies this launch when the result comes back to the page's activity,
        // so the activity's onActivityResult must handle that code.
        page.activity.startActivityForResult(intent, 6);
    }
}
