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
        // {startAdver, headAdver}
        r.get("init/{cityCode}", req -> {
            JSONObject adverts = req.state().object("adverts");
            JSONObject out = new JSONObject(true);
            out.put("startAdver", Json.copy(adverts.getJSONObject("start")));
            out.put("headAdver", Json.copy(adverts.getJSONObject("head")));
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
}
