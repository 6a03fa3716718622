package com.zenbevio.secure.bankcard;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.layout.Res;
import com.zenbevio.secure.model.PaySession;
import com.zenbevio.secure.model.sign.SignPayInfo;
import com.zenbevio.secure.util.SessionStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardPaymentPageTest {

    @Test
    public void cardNumberIsFormattedAndAnIncompleteFormCannotBeSubmitted() {
        BaseActivity activity = openCardPayment();

        EditText card = activity.findViewById(Res.id.card_number);
        card.setText("6222x0212");
        assertEquals("6222 0212", card.getText().toString());

        card.setText("6222021234567890129");
        assertFalse(activity.findViewById(Res.id.submit).isEnabled());
    }

    @Test
    public void lowercaseXIsDroppedFromAShortIdNumber() {
        BaseActivity activity = openCardPayment();

        EditText id = fieldWithHint(activity.getWindow().getDecorView(), "身份证号");
        id.setText("1x2x");
        assertEquals("12", id.getText().toString());
        assertEquals(2, id.getSelectionStart());
    }

    /** The card payment page of a signed pay session. */
    private static BaseActivity openCardPayment() {
        String key = SessionStore.put(new PaySession(new SignPayInfo(new JSONObject())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(BaseActivity.EXTRA_PROXY, "CardPayment")
                .putExtra(BaseActivity.EXTRA_SESSION_KEY, key);
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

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
