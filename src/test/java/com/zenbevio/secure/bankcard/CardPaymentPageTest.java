/*
 * Drives the payment pages hosted by BaseActivity, which picks a page from the EXTRA_PROXY name
 * and finds its pay session through the key that SessionStore.put returns. The tests check the
 * card payment page's input formatting and submit state. They also check that leaving the new-card
 * page, opened from the bound card list, gives the session no result and leaves the list open.
 * openCardPayment builds the signed-session page, and fieldWithHint finds a field by its hint
 * text.
 */
package com.zenbevio.secure.bankcard;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ralletix.car.ui.Views;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.layout.Res;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.model.sign.SignPayInfo;
import com.zenbevio.secure.util.SessionStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPaymentPageTest {

    @Test
    public void cardNumberIsFormattedAndAnIncompleteFormCannotBeSubmitted() {
        BaseActivity activity = openCardPayment();

        EditText card = activity.findViewById(Res.id.card_number);
        // The x is dropped and the eight remaining digits are grouped in fours.
        card.setText("6222x0212");
        assertEquals("6222 0212", card.getText().toString());

        // With only the card number filled in, and that number ending in a digit the card check
        // rejects, submit stays disabled.
        card.setText("6222021234567890129");
        assertFalse(activity.findViewById(Res.id.submit).isEnabled());
    }

    @Test
    public void lowercaseXIsDroppedFromAShortIdNumber() {
        BaseActivity activity = openCardPayment();

        EditText id = fieldWithHint(activity.getWindow().getDecorView(), "身份证号");
        // Both lowercase x are removed, leaving 12, and the cursor ends after the two kept digits.
        id.setText("1x2x");
        assertEquals("12", id.getText().toString());
        assertEquals(2, id.getSelectionStart());
    }

    /** Back from the new-card page, opened from the bound cards, is back on the card list. */
    @Test
    public void leavingTheNewCardPageReturnsToTheCardList() {
        // The list page gets one card built from an empty JSON object; the test only needs its
        // new-card entry.
        PaySession session = new PaySession(new SignPayInfo(new JSONObject()));
        ArrayList<BankCard> cards = new ArrayList<>();
        cards.add(new BankCard(new JSONObject()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(BaseActivity.EXTRA_PROXY, "BankCardList")
                .putExtra(BaseActivity.EXTRA_SESSION_KEY, SessionStore.put(session))
                .putExtra("intent_extra_bank_cards", cards);
        BaseActivity list = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // Clicking the label 使用新卡 starts the new-card page, which is read back together with its
        // request code.
        Views.click(list.getWindow().getDecorView(), "使用新卡");

        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The started intent is built into a second controller so the new page's lifecycle can be
        // stepped by hand.
        ActivityController<BaseActivity> newCard = Robolectric.buildActivity(BaseActivity.class, started.intent);
        // as on a device, a page learns its caller only when it was started for a result
        if (started.requestCode >= 0) shadowOf(newCard.get()).setCallingActivity(list.getComponentName());
        // Finishing and then tearing the page down mirrors backing out of it; neither must end the
        // session or the list.
        newCard.setup().get().finish();
        newCard.pause().stop().destroy();

        assertFalse(session.hasResult());
        assertFalse(list.isFinishing());
    }

    /** The card payment page of a signed pay session. */
    private static BaseActivity openCardPayment() {
        // The page finds this session through the returned key; the signed pay info is empty.
        String key = SessionStore.put(new PaySession(new SignPayInfo(new JSONObject())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(BaseActivity.EXTRA_PROXY, "CardPayment")
                .putExtra(BaseActivity.EXTRA_SESSION_KEY, key);
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search of the view tree for the first EditText whose hint equals the text;
     * contentEquals compares against the CharSequence hint, and null comes back when nothing
     * matches.
     */
    private static EditText fieldWithHint(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = fieldWithHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }
}
