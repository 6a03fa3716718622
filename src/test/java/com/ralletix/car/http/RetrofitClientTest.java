/*
 * Runs real model calls against BackendRule, and ModelCall captures either the ok response or the
 * error. One test fetches a server timestamp, stores it in LoadState.lastLoadTime and sends an SMS
 * code, then shifts that time to get a 4003 rejection. The other test checks that a token call
 * fails with 403 without a token and succeeds with a seeded user's token.
 */
package com.ralletix.car.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.app.LoadState;
import com.ralletix.car.bean.UserInfoManager;
import com.ralletix.car.model.SmsModel;
import com.ralletix.car.model.SmsModelImpl;
import com.ralletix.car.testing.ModelCall;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.ui.mycentre.model.MycentreModelImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The auth headers RetrofitClient adds by call type, as the backend checks them. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sends a type 2 code request for a fixed mobile, with the timestamp in the query and a
     * freshly built body on each call.
     */
    private ModelCall sendCode(SmsModel sms, String timestamp) throws Exception {
        ArrayMap<String, String> query = new ArrayMap<>();
        query.put("timestamp", timestamp);
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("mobile", "13900000002");
        body.put("type", "2");
        return ModelCall.run(answer -> sms.sendSmsCode(context, query, body, answer));
    }

    @Test
    public void aSignCallIsSignedWithTheLastTimestamp() throws Exception {
        SmsModel sms = new SmsModelImpl();
        String timestamp = (String) ModelCall.run(answer -> sms.fetchTimestamp(context, answer)).ok.getData();
        // The signing time must equal the timestamp the backend issued, or the first request would
        // be rejected too.
        LoadState.lastLoadTime = Long.parseLong(timestamp);

        assertEquals(200, sendCode(sms, timestamp).ok.getCode());
        // The backend recorded a pending code for this mobile and type, so the request passed its
        // checks.
        assertNotNull(backend.state().pendingCode("13900000002", "2"));

        // Moving the signing time 8 away, while the query keeps the old timestamp, makes the two
        // disagree, and the backend answers 4003.
        LoadState.lastLoadTime += 8;
        assertEquals(4003, sendCode(sms, timestamp).error.code);
    }

    @Test
    public void aTokenCallCarriesTheSessionToken() throws Exception {
        // UserInfoManager is a singleton that may hold a token from an earlier test, so the token
        // is cleared first.
        UserInfoManager.getInstance().setToken("");
        assertEquals(403, ModelCall.run(answer -> new MycentreModelImpl().setPreview(context, answer)).error.code);

        UserInfoManager.getInstance().setToken(backend.signInSeededUser());
        String preview = (String) ModelCall.run(answer -> new MycentreModelImpl().setPreview(context, answer)).ok.getData();
        // The whole reply is the assertion message, so it is shown if the check fails.
        assertTrue(preview, preview.contains("\"mobile\":\"13800000000\""));
    }
}
