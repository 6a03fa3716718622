/*
 * Calls the login model classes directly rather than through the UI. ModelCall.run hands each call
 * an argument and returns an object whose ok or error field is filled. SMS flow: fetch the server
 * timestamp, keep it in LoadState.lastLoadTime, send it as the "timestamp" header with mobile and
 * type 2, then sign in with the pending code. That sign-in succeeds once and fails when repeated.
 * Password flow: a wrong digest returns the server's message, and the right one returns data.
 */
package com.ralletix.car.ui.login.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ralletix.car.app.LoadState;
import com.ralletix.car.testing.BackendRule;
import com.ralletix.car.testing.ModelCall;
import com.ralletix.car.util.Md5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void smsCodeSignsInOnce() throws Exception {
        SmsCodeApiImpl sms = new SmsCodeApiImpl();
        // The timestamp arrives as a String in data and is parsed to a long; it is kept in the
        // static field and also sent as the header below.
        LoadState.lastLoadTime = Long.parseLong((String) ModelCall.run(a -> sms.requestTimestamp(context, a)).ok.getData());
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("timestamp", "" + LoadState.lastLoadTime);
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("mobile", "13900000001");
        body.put("type", 2);
        assertNotNull(ModelCall.run(a -> sms.sendSmsCode(context, headers, body, a)).ok);

        // The same body map gains the code, so the sign-in uses the mobile and type just sent.
        body.put("code", backend.state().pendingCode("13900000001", "2"));
        LoginByCodeApiImpl login = new LoginByCodeApiImpl();
        assertNotNull(ModelCall.run(a -> login.loginByCode(context, body, a)).ok.getData());
        // Repeating the identical request fails because the first sign-in consumed the code.
        assertEquals("验证码错误或已失效", ModelCall.run(a -> login.loginByCode(context, body, a)).error.response);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        PasswordModelImpl model = new PasswordModelImpl();
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("mobile", "13800000000");
        // Passwords are sent as md5Lower digests; a digest of "123456" is accepted for the seeded
        // mobile.
        body.put("password", Md5Utils.md5Lower("654321"));
        assertEquals("手机号或密码错误", ModelCall.run(a -> model.setLoginByPwd(context, body, a)).error.response);
        body.put("password", Md5Utils.md5Lower("123456"));
        assertNotNull(ModelCall.run(a -> model.setLoginByPwd(context, body, a)).ok.getData());
    }
}
