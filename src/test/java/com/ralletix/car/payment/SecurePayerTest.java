/*
 * Drives SecurePayer's signing request end to end under Robolectric. PayService is bound for the
 * payment client, pay starts the client's BaseActivity, and that activity calls the backend's
 * gateway, whose unpaid answer reaches the handler given to setHandler. The reply's what is the
 * number passed with the handler (3), and its obj is the gateway's JSON answer as a string.
 */
package com.ralletix.car.payment;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralletix.car.testing.Await;
import com.ralletix.car.testing.BackendRule;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.service.PayService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurePayerTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void signingThroughTheClientHandsTheGatewaysUnpaidResultToTheHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no service by itself; this makes bindService for PayService return the
        // binder of a service set up here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
                Robolectric.setupService(PayService.class).onBind(null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Message> reply = new AtomicReference<>();
        SecurePayer payer = new SecurePayer();
        payer.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                reply.set(Message.obtain(msg));
            }
        }, 3);

        payer.pay(new JSONObject("{\"no_order\":\"SIGN1\",\"oid_partner\":\"P1\",\"token\":\"T1\",\"user_id\":\"U1\"}"), caller);

        AtomicReference<Intent> started = new AtomicReference<>();
        Await.until(() -> {
            // getNextStartedActivity consumes the intent it returns, so compareAndSet keeps the
            // first one seen across polls.
            started.compareAndSet(null, shadowOf(caller).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(BaseActivity.class.getName(), started.get().getComponent().getClassName());
        // Robolectric does not run a started activity on its own; building and setting it up with
        // the captured intent lets it make the gateway call.
        Robolectric.buildActivity(BaseActivity.class, started.get()).setup();
        Await.until(() -> reply.get() != null, 20_000);

        assertEquals(3, reply.get().what);
        JSONObject result = new JSONObject((String) reply.get().obj);
        assertEquals("9902", result.getString("ret_code"));
        assertNotNull(backend.state().list("gatewayRequests").getJSONObject(0));
    }
}
