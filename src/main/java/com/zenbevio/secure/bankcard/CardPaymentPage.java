/*
 * Builds the card entry form in code and keeps its submit button enabled only while isComplete
 * holds. handler runs queryBank for message 1 and re-checks the button for every message.
 * queryBank starts a BankListCallback for a new full card number. The bank found, or the one
 * picked in showCardSelect, sets the credit flag through fillCardInfo, which shows or hides expiry
 * and CVV. submit sends the fields with the pay token and order through PartnerSignCallback, and
 * handleResult draws the reply.
 */
package com.zenbevio.secure.bankcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.layout.Res;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.service.PayResultListener;
import com.zenbevio.secure.task.BankQueryTask;
import com.zenbevio.secure.util.FocusUtil;
import com.zenbevio.secure.util.InputFormatter;
import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.SessionStore;

import java.util.List;

import org.json.JSONObject;

/**
 * Card entry. A full card number is looked up (bank query) to find its bank; with the holder's
 * name, ID number and bank mobile (and expiry and CVV for a credit card) the card is submitted,
 * and the gateway's reply is shown. Given a bound card (extra intent_extra_bank_card) it asks for
 * the card's first digits instead of the whole number.
 *
 * Flags: 1 the holder's name is asked, 5 a credit card (expiry and CVV), 6 a bound card.
 */
public class CardPaymentPage extends ActivityProxy {

    /**
     * The field for a bound card's first digits; advance moves on to the next field.
     */
    static class CardBinView extends EditText {
        /**
         * The field advance focuses; onCreate sets it to phoneView.
         */
        View next;

        CardBinView(Context context) {
            super(context);
        }

        void advance() {
            FocusUtil.requestFocus(next);
        }
    }

    final ActivityProxy proxy = this;
    PaySession session;
    PayInfo payInfo;
    /**
     * Hands a result straight to the session.
     */
    PayResultListener payResultCallback;

    View rootView;
    View savedCardView;
    View newCardView;
    EditText cardNumberView;
    CardBinView cardBinView;
    EditText nameView;
    EditText idCardView;
    EditText phoneView;
    EditText expiryView;
    EditText cvvView;
    private TextView bankView;
    private Button submitButton;
    /**
     * Bit n set means flag n of the class comment; hasFlag takes n, not the mask.
     */
    private int flags;
    private BankCard boundCard;

    /**
     * Empty until a query. Compared with the current number so that a number whose bank already
     * matched is not looked up again.
     */
    String queryKey = "";
    BankItem matchedBank;
    String bankName;
    List cardList;
    boolean loading;
    BankQueryTask pendingRequest;
    private int queryId;

    /**
     * Bound to the main looper so its work runs on the UI thread and may touch views.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                queryBank();
            }
            refreshButton();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        session = SessionStore.get(activity.sessionKey);
        if (session == null) {
            finish();
            return;
        }
        payInfo = session.getPayInfo();
        payResultCallback = session::onPayResult;
        boundCard = (BankCard) activity.getIntent().getSerializableExtra("intent_extra_bank_card");
        // Bit 1 is always set, plus bit 6 for a bound card: 2 | 64 = 66 with a bound card,
        // otherwise 2.
        flags = 1 << 1 | (boundCard != null ? 1 << 6 : 0);
        setTitle(Res.string.card_pay_title);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;

        LinearLayout saved = new LinearLayout(activity);
        saved.setOrientation(LinearLayout.VERTICAL);
        savedCardView = saved;
        cardBinView = new CardBinView(activity);
        cardBinView.setHint("请输入卡号前6位");
        cardBinView.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (boundCard != null) {
            saved.addView(text(boundCard.bankName + " " + boundCard.cardNo));
        }
        saved.addView(cardBinView);
        root.addView(saved);

        LinearLayout fresh = new LinearLayout(activity);
        fresh.setOrientation(LinearLayout.VERTICAL);
        newCardView = fresh;
        cardNumberView = edit("银行卡号", InputType.TYPE_CLASS_NUMBER);
        cardNumberView.setId(Res.id.card_number);
        cardNumberView.addTextChangedListener(new CardNumberFormatWatcher(this));
        cardNumberView.addTextChangedListener(new ChangeNotifyWatcher(this));
        fresh.addView(cardNumberView);
        bankView = text("");
        bankView.setId(Res.id.card_bank);
        fresh.addView(bankView);
        root.addView(fresh);
        // Only one card section shows: the first-digits field for a bound card, or the number
        // field and bank name otherwise.
        saved.setVisibility(boundCard != null ? View.VISIBLE : View.GONE);
        fresh.setVisibility(boundCard != null ? View.GONE : View.VISIBLE);

        nameView = edit("持卡人姓名", InputType.TYPE_CLASS_TEXT);
        nameView.addTextChangedListener(new ChangeNotifyWatcher(this));
        root.addView(nameView);
        idCardView = edit("身份证号", InputType.TYPE_CLASS_TEXT);
        idCardView.addTextChangedListener(new IdCardWatcher(this));
        root.addView(idCardView);
        expiryView = edit("有效期(MMYY)", InputType.TYPE_CLASS_NUMBER);
        expiryView.addTextChangedListener(new ChangeNotifyWatcher(this));
        // Expiry and CVV stay hidden until fillCardInfo finds a credit card.
        expiryView.setVisibility(View.GONE);
        root.addView(expiryView);
        phoneView = edit("银行预留手机号", InputType.TYPE_CLASS_PHONE);
        phoneView.addTextChangedListener(new PhoneFormatWatcher(this));
        // Done on the phone field raises an editor action, which ImeActionListener handles.
        phoneView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneView.setOnEditorActionListener(new ImeActionListener(this));
        root.addView(phoneView);
        cvvView = edit("卡背面后三位", InputType.TYPE_CLASS_NUMBER);
        cvvView.addTextChangedListener(new PrefixWatcher(this));
        cvvView.addTextChangedListener(new NonEmptyWatcher(this));
        cvvView.setVisibility(View.GONE);
        root.addView(cvvView);
        // advance from the first digits jumps straight to the phone field, past name, ID and
        // expiry.
        cardBinView.next = phoneView;

        submitButton = new Button(activity);
        submitButton.setId(Res.id.submit);
        submitButton.setText("下一步");
        // Starts disabled; refreshButton enables it once isComplete holds.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(v -> submit());
        root.addView(submitButton);
        TextView cancel = text("取消");
        cancel.setOnClickListener(new DismissClickListener(this));
        root.addView(cancel);
        setContentView(root);
    }

    private EditText edit(String hint, int inputType) {
        EditText e = new EditText(activity);
        e.setHint(hint);
        e.setInputType(inputType);
        return e;
    }

    private TextView text(String s) {
        TextView t = new TextView(activity);
        t.setText(s);
        return t;
    }

    boolean hasFlag(int flag) {
        // hasFlag(5) tests 1 << 5 = 32.
        return (flags & (1 << flag)) != 0;
    }

    /**
     * The card number the current bank list must answer.
     */
    String getQueryKey() {
        // Keeps only digits, so separators in the field do not change the key.
        return InputFormatter.digits(cardNumberView.getText().toString());
    }

    private void queryBank() {
        String key = getQueryKey();
        // Skips the query for a bound card, for a number that is not yet a full card number, and
        // for the same number once a bank matched. The same number with no match is asked again.
        if (hasFlag(6) || !InputFormatter.isCardNumber(key) || key.equals(queryKey) && matchedBank != null) {
            return;
        }
        if (pendingRequest != null) {
            // A newer number replaces the older request, whose reply is no longer wanted.
            pendingRequest.abort();
        }
        // Clearing the bank keeps submit disabled until the new reply is handled.
        matchedBank = null;
        loading = true;
        // queryId is incremented before use, so the first request carries 1.
        pendingRequest = new BankListCallback(this, activity, session, ++queryId);
        pendingRequest.start(key);
    }

    void fillCardInfo(String bankCode, String cardType, String cardBin, int cardLength) {
        boolean credit = "3".equals(cardType);
        // Only card type "3" sets bit 5; any other type clears it again, e.g. flags 34 becomes 2.
        flags = credit ? flags | 1 << 5 : flags & ~(1 << 5);
        expiryView.setVisibility(credit ? View.VISIBLE : View.GONE);
        cvvView.setVisibility(credit ? View.VISIBLE : View.GONE);
        refreshButton();
    }

    void showCardSelect() {
        // A matched bank is shown directly, several candidates let the user pick one, and no
        // candidates show the unsupported text.
        if (matchedBank != null) {
            bankView.setText(bankName);
        } else if (cardList != null && !cardList.isEmpty()) {
            final List<BankItem> items = cardList;
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = items.get(i).bankName;
            }
            new AlertDialog.Builder(activity).setTitle("请选择发卡银行").setItems(names, (d, which) -> {
                // A picked bank is treated like a match and its card type is applied.
                matchedBank = items.get(which);
                bankName = matchedBank.bankName;
                bankView.setText(bankName);
                fillCardInfo(matchedBank.bankCode, matchedBank.cardType, matchedBank.cardBin, matchedBank.cardLength);
            }).show();
        } else {
            bankView.setText(Res.string.bank_unsupported);
        }
        refreshButton();
    }

    private boolean isComplete() {
        // Bound card: at least 6 first digits. New card: a matched bank and a valid number.
        boolean card = hasFlag(6) ? cardBinView.length() >= 6
                : matchedBank != null && InputFormatter.isCardNumber(cardNumberView.getText().toString());
        // Then a non-empty name, an 18-character ID and a mobile number, plus 4 expiry and 3 CVV
        // characters only when bit 5 marks a credit card.
        return card && nameView.length() > 0 && idCardView.length() == 18
                && InputFormatter.isMobile(phoneView.getText().toString())
                && (!hasFlag(5) || expiryView.length() == 4 && cvvView.length() == 3);
    }

    void refreshButton() {
        submitButton.setEnabled(isComplete());
    }

    void submit() {
        if (!isComplete()) {
            return;
        }
        ProductParams.hideKeyboard(rootView);
        showLoading(true);
        // A bound card is sent by its card id instead of typed digits.
        String cardNo = hasFlag(6) ? boundCard.cardId : getQueryKey();
        // The phone number goes as digits only; expiry and CVV go as typed, even while hidden.
        new PartnerSignCallback(this, activity, session, payInfo.token, matchedBank, payInfo.no_order).start(
                cardNo, nameView.getText().toString(), idCardView.getText().toString(),
                InputFormatter.digits(phoneView.getText().toString()), expiryView.getText().toString(),
                cvvView.getText().toString());
    }

    /**
     * Shows the gateway's reply; its button hands the reply on and closes the page.
     */
    static void handleResult(CardPaymentPage page, JSONObject result) {
        // Replaces the whole form with the reply text and one button.
        page.showLoading(false);
        LinearLayout view = new LinearLayout(page.activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView msg = page.text(result.optString("ret_msg"));
        msg.setId(Res.id.result_text);
        view.addView(msg);
        Button ok = new Button(page.activity);
        ok.setText("确定");
        // The listener receives the full reply, not only its message.
        ok.setOnClickListener(new PayResultClickListener(page, result));
        view.addView(ok);
        page.setContentView(view);
    }

    static void showBinaryHelp(CardPaymentPage page, String help) {
        // Hides the loading dialog first so that the help message can be seen.
        page.showLoading(false);
        new AlertDialog.Builder(page.activity).setMessage(Res.string.binary_help)
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // Aborting stops a reply arriving after the page is gone. Clearing the handler drops
        // queued queries and re-checks that would touch removed views.
        if (pendingRequest != null) {
            pendingRequest.abort();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
