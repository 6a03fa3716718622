/*
 * Builds the card list screen in code. onCreate copies the serialized card list into cardList and
 * refresh draws one row per card. Each row action records its card in cardItem before handing the
 * click to a listener class that receives the page. Choosing a card goes through selectCard, which
 * puts a success result with the card's agreement number into the session and finishes. The
 * new-card entry opens CardPayment in another BaseActivity under the same session key.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.layout.Res;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.util.SessionStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's bound cards (extra intent_extra_bank_cards). Picking one ends the session with its
 * agreement; a card can be unbound or its phone number changed, or a new card entered.
 */
public class BankCardListPage extends ActivityProxy {

    /**
     * The card a row action applies to.
     */
    static class CardItem {
        /**
         * Set by a row's click just before its listener runs, so a listener reads the card of the
         * row clicked last.
         */
        BankCard card;
    }

    static class CardList {
        List<BankCard> items = new ArrayList<>();
    }

    View rootView;
    View cancelView;
    /**
     * Final, so that all listeners created by refresh share one holder.
     */
    final CardItem cardItem = new CardItem();
    CardList cardList = new CardList();
    private LinearLayout rows;
    private PaySession session;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        session = SessionStore.get(activity.sessionKey);
        Object cards = activity.getIntent().getSerializableExtra("intent_extra_bank_cards");
        // Anything other than a List leaves the list empty, and then only the new-card and cancel
        // entries show.
        if (cards instanceof List) {
            cardList.items.addAll((List<BankCard>) cards);
        }
        setTitle(Res.string.card_list_title);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(rows);
        // Height 0 with weight 1 gives the scroll area all the space left above the two bottom
        // entries.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView newCard = new TextView(activity);
        newCard.setText("使用新卡");
        // Started for a result with request code 0, so that page's BaseActivity reports no cancel
        // when it closes.
        newCard.setOnClickListener(v -> startActivityForResult(new Intent(activity, BaseActivity.class)
                .putExtra(BaseActivity.EXTRA_PROXY, "CardPayment")
                .putExtra(BaseActivity.EXTRA_SESSION_KEY, activity.sessionKey), 0));
        root.addView(newCard);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        // Closing this page, which was not started for a result and has none yet, makes
        // BaseActivity report a cancel.
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        rootView = root;
        cancelView = cancel;
        root.setOnClickListener(new HideKeyboardClickListener(this));
        setContentView(root);
        refresh();
    }

    void refresh() {
        // Clearing first keeps the rows in step with cardList on every call.
        rows.removeAllViews();
        for (final BankCard card : cardList.items) {
            LinearLayout row = new LinearLayout(activity);
            TextView name = new TextView(activity);
            name.setText(card.bankName + " " + card.cardNo);
            // Each handler captures its own row's card and copies it into cardItem before
            // delegating.
            name.setOnClickListener(v -> {
                cardItem.card = card;
                new CardSelectClickListener(this).onClick(v);
            });
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView phone = new TextView(activity);
            phone.setText(card.bindMobile);
            phone.setOnClickListener(v -> {
                cardItem.card = card;
                new ModifyPhoneNumClickListener(this).onClick(v);
            });
            row.addView(phone);
            Button modify = new Button(activity);
            modify.setText("修改手机号");
            modify.setOnClickListener(v -> {
                cardItem.card = card;
                new ModifyPhoneClickListener(this).onClick(v);
            });
            row.addView(modify);
            Button delete = new Button(activity);
            delete.setText("删除");
            // The delete listener gets the card directly instead of through cardItem.
            delete.setOnClickListener(new DeleteCardClickListener(this, card));
            row.addView(delete);
            rows.addView(row);
        }
    }

    static void selectCard(BankCardListPage page, BankCard card) {
        // The result has ret_code 0000, the partner, user and order from the session's pay info,
        // and the chosen card's agreement number as no_agree.
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", "0000");
            result.put("ret_msg", "");
            result.put("oid_partner", page.session.getPayInfo().oid_partner);
            result.put("user_id", page.session.getPayInfo().user_id);
            result.put("no_order", page.session.getPayInfo().no_order);
            result.put("no_agree", card.agreeNo);
        } catch (JSONException ignored) {
        }
        // Stored before finishing: the session's listener then closes the activity, and hasResult
        // keeps onDestroy from adding a cancel.
        page.session.onPayResult(new PayResult(result.toString()));
        page.finishWithResult();
    }

    static void removeCard(BankCardListPage page, BankCard card) {
        // Builds the removal from this page's session, the card's id and the card itself.
        new RemoveCardCallback(page, page.activity, page.session, card.cardId, card).start();
    }

    @Override
    public void onResume() {
    }

    /**
     * This page handles no keys, so back falls through to the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
