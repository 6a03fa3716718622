/*
 * Backend stand-in (stubserver): all data the stand-in keeps, in memory, seeded from
 * /stubserver/seed.json (stubs/stubserver/seed.json). Catalogue lists (brands, series, styles,
 * cities, shops, banks, ...) are db lists; users carry their own lists (orders, bills, cards, ...).
 * Every handler runs on the server's one worker thread, so no locking is needed.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class State {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONObject db;
    private long serial;

    public State() {
        reset();
    }

    /** Back to the seed: drops users' changes, sessions and codes. */
    public synchronized void reset() {
        db = JSON.parseObject(readSeed(), Feature.OrderedField);
        datesFromToday(db);
        sessions.clear();
        smsCodes.clear();
        files.clear();
        serial = 100000; // above every id in the seed
    }

    /**
     * Seed dates relative to today: an object with "dueInDays" gets "payableDate", one with
     * "paidInDays" gets "actualDate" (yyyy-MM-dd).
     */
    private static void datesFromToday(Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (o.containsKey("dueInDays")) o.put("payableDate", day(o.getIntValue("dueInDays")));
            if (o.containsKey("paidInDays")) o.put("actualDate", day(o.getIntValue("paidInDays")));
            for (Object v : o.values()) datesFromToday(v);
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) datesFromToday(v);
        }
    }

    /** Today plus days, as yyyy-MM-dd. */
    public static String day(int days) {
        return java.time.LocalDate.now().plusDays(days).toString();
    }

    private static String readSeed() {
        try (InputStream in = State.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A db-wide list (seeded, or new and empty). */
    public JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            db.put(name, a);
        }
        return a;
    }

    /** A db-wide object (seeded, or new and empty). */
    public JSONObject object(String name) {
        JSONObject o = db.getJSONObject(name);
        if (o == null) {
            o = new JSONObject(true);
            db.put(name, o);
        }
        return o;
    }

    /** One user's own list (orders, bills, cards, ...), kept on the user. */
    public JSONArray list(JSONObject user, String name) {
        JSONArray a = user.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            user.put(name, a);
        }
        return a;
    }

    public JSONObject userByMobile(String mobile) {
        return Json.find(list("users"), "mobile", mobile);
    }

    public JSONObject userById(String userId) {
        return Json.find(list("users"), "userId", userId);
    }

    public JSONObject addUser(String mobile, String password) {
        JSONObject u = new JSONObject(true);
        u.put("userId", String.valueOf(nextSerial()));
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        list("users").add(u);
        return u;
    }

    /** A new session token for the user. */
    public String signIn(JSONObject user) {
        String token = hex(16);
        sessions.put(token, user.getString("userId"));
        return token;
    }

    public JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String id = sessions.get(token);
        return id == null ? null : userById(id);
    }

    /** Ends one session. */
    public void signOut(String token) {
        sessions.remove(token);
    }

    /** Drops every session of the user (after a password change). */
    public void signOutEverywhere(JSONObject user) {
        sessions.values().removeIf(id -> id.equals(user.getString("userId")));
    }

    /** A new 6-digit code for this mobile and purpose (it replaces an earlier one), printed to the log. */
    public String issueCode(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + purpose, code);
        BackendServer.log("SMS code for " + mobile + " (purpose " + purpose + "): " + code);
        return code;
    }

    /** The code issued for this mobile and purpose and not used yet, or null. */
    public String pendingCode(String mobile, String purpose) {
        return smsCodes.get(mobile + "|" + purpose);
    }

    /** Checks a code once: a right code is used up, a wrong one answers 4001. */
    public void useCode(String mobile, String purpose, String code) {
        String key = mobile + "|" + purpose;
        String issued = smsCodes.get(key);
        if (issued == null || code == null || !issued.equals(code.trim())) {
            throw new ApiError(4001, "验证码错误或已失效");
        }
        smsCodes.remove(key);
    }

    /** Files stored by the upload host stand-in, by key. */
    public Map<String, byte[]> files() {
        return files;
    }

    public long nextSerial() {
        return ++serial;
    }

    /** A new number such as prefix + yyyyMMdd-like serial, unique in this run. */
    public String newNo(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + nextSerial();
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public SecureRandom random() {
        return random;
    }
}
