/*
 * Backend stand-in (stubserver): what the main screen and its tabs load besides the home page: the
 * choose-a-car filters and head advert, the city's service hall and the service phone.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MainRoutes {
    private MainRoutes() {
    }

    static void register(Router r) {
        // the filter lists of seed "conditions", each led by a "不限" entry (empty id: no limit);
        // search is the sort list, led by the default order
        r.get("car/prerequisite", req -> {
            JSONObject cond = req.state().object("conditions");
            JSONObject out = new JSONObject(true);
            for (String name : new String[]{"price", "advance", "monthly", "gearbox", "level", "tags"}) {
                JSONArray list = new JSONArray();
                list.add(option("", "不限"));
                for (Object o : cond.getJSONArray(name)) list.add(Json.pick((JSONObject) o, "id", "name", "logo"));
                out.put(name, list);
            }
            JSONArray search = new JSONArray();
            search.add(option("", "综合排序"));
            out.put("search", search);
            return out;
        });
        r.get("car/advertising/{cityCode}", req -> Json.copy(req.state().object("adverts").getJSONObject("head")));
        // services and adverts offered in the city; a module service only while the module has a
        // car sold there
        r.get("servicehall/{cityCode}", req -> {
            State state = req.state();
            String city = req.path("cityCode");
            JSONObject hall = state.object("serviceHall");
            JSONArray services = new JSONArray();
            for (Object o : Json.filter(hall.getJSONArray("services"), s -> offeredIn(s, city))) {
                JSONObject s = (JSONObject) o;
                if ("6".equals(s.getString("type")) && !moduleSoldIn(state, s.getString("id"), city)) continue;
                services.add(Json.pick(s, "id", "name", "icon", "type", "href"));
            }
            JSONArray advertis = new JSONArray();
            for (Object o : Json.filter(hall.getJSONArray("advertis"), a -> offeredIn(a, city))) {
                JSONObject a = Json.copy((JSONObject) o);
                a.remove("cities");
                advertis.add(a);
            }
            JSONObject out = new JSONObject(true);
            out.put("services", services);
            out.put("advertis", advertis);
            return out;
        });
        r.get("common/servicephone", req -> Json.pick(req.state().object("service"), "phone", "time"));
    }

    private static JSONObject option(String id, String name) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", name);
        return o;
    }

    /** An entry without cities is offered everywhere; the nationwide code sees every entry. */
    private static boolean offeredIn(JSONObject entry, String cityCode) {
        JSONArray cities = entry.getJSONArray("cities");
        return cities == null || cities.isEmpty() || CarRoutes.ALL_CITIES.equals(cityCode)
                || Json.strings(cities).contains(cityCode);
    }

    private static boolean moduleSoldIn(State state, String tag, String cityCode) {
        JSONObject module = Json.find(state.list("modules"), "tag", tag);
        if (module == null) return false;
        for (String id : Json.strings(module.getJSONArray("styles"))) {
            if (CarRoutes.soldIn(Json.find(state.list("styles"), "id", id), cityCode)) return true;
        }
        return false;
    }
}
