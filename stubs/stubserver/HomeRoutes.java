/*
 * Backend stand-in (stubserver): what the splash and home screens load for a city: the adverts and
 * the home page's car modules.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Router r) {
        // {startAdver, headAdver, appVersion: the check of the app's version header against the release}
        r.get("init/{cityCode}", req -> {
            JSONObject adverts = req.state().object("adverts");
            JSONObject out = new JSONObject(true);
            out.put("startAdver", Json.copy(adverts.getJSONObject("start")));
            out.put("headAdver", Json.copy(adverts.getJSONObject("head")));
            out.put("appVersion", appVersion(req.state().object("release"), req.header("version")));
            return out;
        });
        // {banners, advers, cars: [{moduleName, list: [cars sold in the city]}]}
        r.get("home/{cityCode}", req -> {
            State state = req.state();
            String city = req.path("cityCode");
            JSONObject adverts = state.object("adverts");
            JSONObject out = new JSONObject(true);
            out.put("banners", Json.copy(adverts.getJSONArray("banners")));
            out.put("advers", Json.copy(adverts.getJSONObject("home")));
            JSONArray modules = new JSONArray();
            for (Object o : state.list("modules")) {
                JSONObject m = (JSONObject) o;
                JSONArray list = new JSONArray();
                for (String id : Json.strings(m.getJSONArray("styles"))) {
                    JSONObject style = Json.find(state.list("styles"), "id", id);
                    if (CarRoutes.soldIn(style, city)) list.add(CarRoutes.car(state, style));
                }
                if (list.isEmpty()) continue;
                JSONObject module = new JSONObject(true);
                module.put("moduleName", m.getString("name"));
                module.put("moduleTag", m.getString("tag"));
                module.put("list", list);
                modules.add(module);
            }
            out.put("cars", modules);
            return out;
        });
    }

    // the version check of init: 200 up to date, 4201 an update offered, 4202 one required
    static JSONObject appVersion(JSONObject release, String version) {
        JSONObject out = new JSONObject(true);
        if (version == null || version.isEmpty()) {
            out.put("code", 400);
        } else if (compare(version, release.getString("minimum")) < 0) {
            out.put("code", 4202);
        } else if (compare(version, release.getString("latest")) < 0) {
            out.put("code", 4201);
        } else {
            out.put("code", 200);
        }
        if (out.getIntValue("code") > 4000) out.put("downLink", release.getString("downLink"));
        return out;
    }

    // dotted version numbers compared part by part
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
