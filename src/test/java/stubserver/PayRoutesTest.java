/*
 * Calls PayRoutes in-process through a Router with its own State, signed in as the seeded user, to
 * check the bank card pre-bind and bind steps. A bank whose channel is cpcn binds at once. A bank
 * switched to lianlian first creates a payment, and binds only when that payment is PAID and the
 * agreeNo sent matches it.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Adding a card: the bank's channel binds it at once, or only once the gateway has signed it. */
public class PayRoutesTest {
    private final State state = new State();
    private final Router router = new Router();
    /**
     * Field initialisers run in order, so the token is issued on this test's own state before the
     * routes are registered.
     */
    private final String token = state.signIn(state.userByMobile("13800000000"));

    {
        PayRoutes.register(router);
    }

    @Test
    public void aCardIsBoundAtOnceOrOnceTheGatewaySignedIt() {
        // Bank 2 answers with the cpcn channel; the same kind of request without a bankId gets
        // 4013.
        JSONObject cpcn = call("pay/bankcard/pre", "{\"bankCardNo\":\"6228 4800 0000 1234\",\"bankId\":\"2\",\"mobile\":\"13800000000\",\"channel\":0}");
        assertEquals("cpcn", cpcn.getString("channel"));
        assertEquals(4013, call("pay/bankcard/pre", "{\"bankCardNo\":\"6228480000001234\",\"mobile\":\"13800000000\"}").getIntValue("code"));

        // Switches bank 3 to the lianlian channel in the state, so the next pre-bind goes through
        // signing.
        Json.find(state.list("banks"), "bankId", "3").put("channel", "lianlian");
        JSONObject signing = call("pay/bankcard/pre", "{\"bankCardNo\":\"6216610000005678\",\"bankId\":\"3\",\"mobile\":\"13800000000\"}");
        assertEquals("1001", signing.getString("userId"));
        String bind = "{\"orderNo\":\"" + signing.getString("noOrder") + "\",\"agreeNo\":\"%s\"}";
        // The payment record is found by the noOrder the signing answer returned, and its agreeNo
        // is the one a bind must send.
        JSONObject payment = Json.find(state.list("payments"), "noOrder", signing.getString("noOrder"));
        // A matching agreeNo still gets 4014 while the payment is unpaid; once it is PAID, a wrong
        // agreeNo fails and the right one returns the card ending in 5678.
        assertEquals(4014, call("pay/bankcard", String.format(bind, payment.getString("agreeNo"))).getIntValue("code"));
        payment.put("status", "PAID");
        assertEquals(4014, call("pay/bankcard", String.format(bind, "other")).getIntValue("code"));
        assertEquals("5678", call("pay/bankcard", String.format(bind, payment.getString("agreeNo"))).getString("bankCardNo"));
        // Read from the user record in state, not from a reply.
        assertEquals(3, state.userByMobile("13800000000").getJSONArray("cards").size());
    }

    /** The answer's data, or the whole answer when it is not 200. */
    private JSONObject call(String path, String json) {
        // The header map carries the token, the query string is empty, and the state is this
        // test's own.
        Req req = new Req("POST", path, "", Collections.singletonMap("X-SessionToken-With", token),
                json.getBytes(StandardCharsets.UTF_8), state);
        JSONObject answer = JSON.parseObject(new String(router.dispatch(req).body, StandardCharsets.UTF_8));
        return answer.getIntValue("code") == 200 ? answer.getJSONObject("data") : answer;
    }
}
