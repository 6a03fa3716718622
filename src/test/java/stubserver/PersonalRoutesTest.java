/*
 * Calls PersonalRoutes in-process through a Router with a fresh State, signed in as the seeded
 * user, to check the user car routes. Saving the same car twice gets 4010, another user sees no
 * cars, and deleting the only car leaves no nearest car, answered with 1002. A violation query
 * updates the stored car's engine number, and a malformed plate is rejected with 4012.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The violation lookup's rules: cars kept per user, and violations worked out for the stored car. */
public class PersonalRoutesTest {
    private final State state = new State();
    private final Router router = new Router();
    private final String token = state.signIn(state.userByMobile("13800000000"));

    {
        PersonalRoutes.register(router);
    }

    @Test
    public void carsAreKeptPerUserOnceAPlate() {
        String car = "{\"carSeriesId\":\"11\",\"vin\":\"LSVAB12345\",\"engineNo\":\"EA211987\",\"province\":\"京\",\"plateNumber\":\"a12345\",\"type\":\"02\"}";
        String id = call("POST", "userCar/save", car, token).getJSONObject("data").getString("id");

        assertEquals(4010, call("POST", "userCar/save", car, token).getIntValue("code"));
        // The name comes from series id 11, since the saved body has no name.
        assertEquals("大众 朗逸", call("GET", "userCar/list", null, token).getJSONArray("data").getJSONObject(0).getString("name"));
        // A second user with no saved cars gets an empty list, so lists are kept per user.
        String other = state.signIn(state.addUser("13900000009", null));
        assertEquals(0, call("GET", "userCar/list", null, other).getJSONArray("data").size());
        call("POST", "userCar/delete", "{\"userCarId\":\"" + id + "\"}", token);
        // With the only car deleted there is no nearest car, and the route answers 1002 instead of
        // data.
        assertEquals(1002, call("GET", "userCar/nearest", null, token).getIntValue("code"));
    }

    @Test
    public void aQueryUpdatesTheStoredCarAndCountsItsViolations() {
        String car = "{\"carSeriesId\":\"11\",\"vin\":\"LSVAB12345\",\"engineNo\":\"EA211987\",\"province\":\"京\",\"plateNumber\":\"A12345\",\"type\":\"02\"}";
        String id = call("POST", "userCar/save", car, token).getJSONObject("data").getString("id");
        String query = "{\"userCarId\":\"" + id + "\",\"carSeriesId\":\"11\",\"vin\":\"LSVAB12345\",\"engineNo\":\"EA211000\","
                + "\"plateProvince\":\"京\",\"plateNumber\":\"A12345\",\"type\":\"02\"}";

        // 1+2+3+4+5 = 15, and 15 mod 4 = 3
        assertEquals(3, call("POST", "userCar/violation", query, token).getJSONArray("data").size());
        // The query sent engine number EA211000, and the stored car now reports it, so a query
        // writes back to the car.
        assertEquals("EA211000", call("GET", "userCar/nearest", null, token).getJSONObject("data").getString("engineNo"));
        // Replacing the plate with 123 makes the query invalid, and 4012 comes back instead of
        // data.
        assertEquals(4012, call("POST", "userCar/violation", query.replace("A12345", "123"), token).getIntValue("code"));
    }

    /**
     * A null json sends no body; the whole reply is parsed, code included, so callers can read
     * error codes.
     */
    private JSONObject call(String method, String path, String json, String token) {
        Req req = new Req(method, path, "", Collections.singletonMap("X-SessionToken-With", token),
                json == null ? null : json.getBytes(StandardCharsets.UTF_8), state);
        return JSON.parseObject(new String(router.dispatch(req).body, StandardCharsets.UTF_8));
    }
}
