/*
 * Starts one BackendServer for the class and resets its state before each test, then calls it over
 * real HTTP to check two rules. An SMS code signs a user in once only, and a token-guarded call
 * rejects an unknown token with 403. The call helpers send the signature and session token as
 * headers and return the parsed JSON reply.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** The stand-in's own rules that every signed-in job rests on. */
public class BackendServerTest {
    /**
     * Shared by all tests in the class; its state is reset between tests instead of restarting the
     * server.
     */
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new BackendServer().start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void reset() {
        server.state().reset();
    }

    @Test
    public void smsCodeIsCheckedOnce() throws Exception {
        String ts = call("GET", "timestamp", null, null).getString("data");
        // The send-code signature is the uppercase MD5 of the server's timestamp shifted right by
        // three bits, so a timestamp of 800 would sign 100; the same timestamp also goes in the
        // query.
        String sign = CommonRoutes.md5Upper(String.valueOf(Long.parseLong(ts) >> 3));
        String sent = call("POST", "notifys/sms/sendCode?timestamp=" + ts, "{\"mobile\":\"13900000001\",\"type\":2}", sign)
                .getString("code");
        assertEquals("200", sent);
        // Reads the code issued for this mobile and type 2 straight from the server's state.
        String code = server.state().pendingCode("13900000001", "2");
        String body = "{\"mobile\":\"13900000001\",\"code\":\"" + code + "\",\"type\":2}";

        // The first use signs in with 200; the same body sent again gets 4001 because the code is
        // already used.
        assertEquals(200, call("POST", "users/loginByCode", body, null).getIntValue("code"));
        assertEquals(4001, call("POST", "users/loginByCode", body, null).getIntValue("code"));
    }

    @Test
    public void tokenCallWithABadTokenIs403() throws Exception {
        // An unknown token gets 403 in the reply's code field, while a token from state.signIn for
        // the seeded mobile passes.
        assertEquals(403, call("GET", "users/preview", null, null, "no-such-token").getIntValue("code"));
        String token = server.state().signIn(server.state().userByMobile("13800000000"));
        assertEquals(200, call("GET", "users/preview", null, null, token).getIntValue("code"));
    }

    private static JSONObject call(String method, String path, String json, String sign) throws Exception {
        return call(method, path, json, sign, null);
    }

    /**
     * Sign and token headers are added only when non-null, and a body sets output mode and a UTF-8
     * JSON content type before it is written. The reply is read in 4 KB chunks until read returns
     * no more bytes. getInputStream throws on an HTTP error status, so the codes the tests check
     * are the ones in the JSON body.
     */
    private static JSONObject call(String method, String path, String json, String sign, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (sign != null) c.setRequestProperty("X-Signature-With", sign);
        if (token != null) c.setRequestProperty("X-SessionToken-With", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
