/*
 * Backend stand-in (stubserver): the route table of the app's API stand-in (see BackendServer).
 *
 * HOW TO ADD ROUTES (each area in its own file, stubs/stubserver/<Area>Routes.java):
 *
 *     package stubserver;
 *
 *     final class OrderRoutes {
 *         static void register(Router r) {
 *             r.get("loan/order/{orderNo}", req -> {          // path as the model writes it, no leading '/'
 *                 JSONObject user = req.user();                // TOKEN call: 403 envelope without a valid token
 *                 JSONObject order = Json.find(req.state().list(user, "orders"), "orderNo", req.path("orderNo"));
 *                 if (order == null) throw new ApiError(404, "订单不存在");
 *                 return order;                                // becomes {"code":200,"msg":"success","data":order}
 *             });
 *             r.post("users/suggestion/save", req -> { ...; return null; });   // data left out
 *         }
 *     }
 *
 * BackendServer finds every class stubserver.*Routes that has a static register(Router) by itself:
 * nothing to list anywhere. Registering the same method and pattern twice fails at start.
 * - r.get / r.post / r.put / r.delete(pattern, handler); {name} matches one path segment, a trailing
 *   "**" matches the rest; a literal segment wins over {name} ("loan/order/list" before
 *   "loan/order/{orderNo}").
 * - The handler returns the envelope's data: a JSONObject/JSONArray/List/Map/bean, a String (sent as a
 *   JSON string), a number or boolean, or null (no data). Throw new ApiError(code, msg[, data]) for any
 *   other code; return a Raw to answer without the envelope.
 * - Req: path(name), arg(name) (path, then query, then JSON/form body), need(name) (arg or 400),
 *   intArg/numArg, body() (JSON or form body as JSONObject), query(name), header(name), bytes(),
 *   user() (signed-in user from X-SessionToken-With, else 403), optUser(), state() (all data: State).
 * - Json has small helpers (find, filter, page, copy); State holds the seed data, users, sessions,
 *   SMS codes (issueCode/useCode) and per-user lists (list(user, name)).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    /** A route's work: returns the envelope's data (or a Raw), throws ApiError for other codes. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final class Route {
        final String method;
        final String pattern;
        final String[] parts;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.parts = pattern.isEmpty() ? new String[0] : pattern.split("/");
            this.handler = handler;
            int n = 0;
            for (String p : parts) {
                if (!p.startsWith("{") && !p.equals("**")) n++;
            }
            this.literals = n;
        }

        /** Path parameters when the path matches, else null. */
        Map<String, String> match(String[] segs) {
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.equals("**")) {
                    params.put("**", String.join("/", java.util.Arrays.copyOfRange(segs, Math.min(i, segs.length), segs.length)));
                    return params;
                }
                if (i >= segs.length) return null;
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), segs[i]);
                } else if (!p.equals(segs[i])) {
                    return null;
                }
            }
            return segs.length == parts.length ? params : null;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String pattern, Handler h) {
        return add("GET", pattern, h);
    }

    public Router post(String pattern, Handler h) {
        return add("POST", pattern, h);
    }

    public Router put(String pattern, Handler h) {
        return add("PUT", pattern, h);
    }

    public Router delete(String pattern, Handler h) {
        return add("DELETE", pattern, h);
    }

    public synchronized Router add(String method, String pattern, Handler h) {
        String p = trim(pattern);
        for (Route r : routes) {
            if (r.method.equals(method) && r.pattern.equals(p)) {
                throw new IllegalStateException("route registered twice: " + method + " " + p);
            }
        }
        routes.add(new Route(method, p, h));
        return this;
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Runs the request's route and gives the answer to send. */
    Raw dispatch(Req req) {
        String path = trim(req.path);
        String[] segs = path.isEmpty() ? new String[0] : path.split("/");
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = r.match(segs);
            if (params == null) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            if (best == null || r.literals > best.literals) {
                best = r;
                bestParams = params;
            }
        }
        if (best == null) {
            return Raw.json(pathKnown ? 405 : 404, envelope(pathKnown ? 405 : 404,
                    (pathKnown ? "method not allowed: " : "no such path: ") + req.method + " /" + path, null));
        }
        req.params.putAll(bestParams);
        try {
            Object out = best.handler.handle(req);
            if (out instanceof Raw) return (Raw) out;
            return ok(out);
        } catch (ApiError e) {
            return answer(e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            e.printStackTrace();
            return Raw.json(500, envelope(500, "stand-in error: " + e, null));
        }
    }

    static Raw ok(Object data) {
        return answer(200, "success", data);
    }

    static Raw answer(int code, String msg, Object data) {
        return new Raw(200, "application/json; charset=utf-8", JSON.toJSONString(envelope(code, msg, data),
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }
}
