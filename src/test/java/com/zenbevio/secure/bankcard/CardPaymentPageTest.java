package com.zenbevio.secure.bankcard;

import android.app.Application;
import android.content.Intent;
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
        String key = SessionStore.put(new PaySession(new SignPayInfo(new JSONObject())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(BaseActivity.EXTRA_PROXY, "CardPayment")
                .putExtra(BaseActivity.EXTRA_SESSION_KEY, key);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();

        EditText card = activity.findViewById(Res.id.card_number);
        card.setText("6222x0212");
        assertEquals("6222 0212", card.getText().toString());

        card.setText("6222021234567890129");
        assertFalse(activity.findViewById(Res.id.submit).isEnabled());
    }
}
