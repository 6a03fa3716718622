/*
 * Backend stand-in (stubserver): the city picker's lists, kept by version, and the signed-in
 * user's bookings and favourite cars, a page at a time.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CitiesRoutes {
    private CitiesRoutes() {
    }

    static void register(Router r) {
        // the cities served (a car is sold there); the path holds the version the app has cached
        r.get("common/cites/{version}", req -> cities(req, Json.filter(req.state().list("cities"),
                c -> !Json.filter(req.state().list("styles"), s -> CarRoutes.soldIn(s, c.getString("cityCode"))).isEmpty())));
        r.get("common/cites/all/{version}", req -> cities(req, req.state().list("cities")));
        // the user's bookings, newest first, as MySubscribeBean rows
        r.get("users/subscribes/{page}/{size}", req -> {
            JSONArray rows = new JSONArray();
            for (Object s : req.state().list(req.user(), "subscriptions")) {
                rows.add(row(req, ((JSONObject) s).getString("carStylingId")));
            }
            return Json.page(rows, req.intArg("page", 1), req.intArg("size", 20));
        });
        r.get("users/favorites/{page}/{size}", req -> Json.page(favorites(req), req.intArg("page", 1), req.intArg("size", 20)));
        // the same favourites as a page object
        r.get("users/favorites", req -> {
            JSONArray all = favorites(req);
            int pageNum = req.intArg("pageNum", 1);
            int pageSize = req.intArg("pageSize", 20);
            JSONObject out = new JSONObject(true);
            out.put("records", Json.page(all, pageNum, pageSize));
            out.put("total", all.size());
            out.put("pageNum", pageNum);
            out.put("pageSize", pageSize);
            return out;
        });
        // for an empty favourites page: the cars sold in the city (query cityCode) that the user
        // has not made a favourite
        r.get("car/user/blank", req -> {
            JSONArray favs = req.state().list(req.user(), "favorites");
            JSONArray out = new JSONArray();
            for (Object s : Json.filter(req.state().list("styles"),
                    st -> CarRoutes.soldIn(st, req.arg("cityCode")) && !favs.contains(st.getString("id")))) {
                out.add(CarRoutes.record(req.state(), (JSONObject) s));
            }
            return out;
        });
    }

    /**
     * {version, hotCites, cites} of these cities; the version follows their content, and a request
     * that already holds it gets both lists empty.
     */
    private static JSONObject cities(Req req, JSONArray cities) {
        JSONArray hot = new JSONArray();
        JSONArray all = new JSONArray();
        for (Object o : cities) {
            JSONObject c = (JSONObject) o;
            JSONObject city = new JSONObject(true);
            city.put("cityCode", c.getString("cityCode"));
            city.put("name", c.getString("cityName"));
            all.add(city);
            if (c.getBooleanValue("hot")) hot.add(city);
        }
        String version = Integer.toHexString(all.toJSONString().hashCode() * 31 + hot.toJSONString().hashCode());
        boolean current = version.equals(req.path("version"));
        JSONObject out = new JSONObject(true);
        out.put("version", version);
        out.put("hotCites", current ? new JSONArray() : hot);
        out.put("cites", current ? new JSONArray() : all);
        return out;
    }

    private static JSONArray favorites(Req req) {
        JSONArray rows = new JSONArray();
        for (Object id : req.state().list(req.user(), "favorites")) rows.add(row(req, String.valueOf(id)));
        return rows;
    }

    private static JSONObject row(Req req, String styleId) {
        JSONObject car = CarRoutes.record(req.state(), CarRoutes.style(req, styleId));
        JSONObject out = new JSONObject(true);
        out.put("carStylingId", styleId);
        out.put("series", car.getString("series"));
        out.put("styling", car.getString("styling"));
        out.put("picture", car.getString("picture"));
        return out;
    }
}
