/*
 * Backend stand-in (stubserver): the search screen's hot searches and suggestions (the car
 * catalogue, search and details are in CarRoutes).
 *
 * Both take cityCode (999999 = all) and answer from the series sold there: the hot searches are
 * those series' names; the suggestions are the brand and series names that hold the keyword, or
 * data null when none does.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class CarsRoutes {
    private CarsRoutes() {
    }

    static void register(Router r) {
        // {"total":n,"records":[series names]}
        r.get("car/search/hot", req -> {
            List<String> names = new ArrayList<>();
            for (Object s : soldSeries(req)) names.add(((JSONObject) s).getString("name"));
            JSONObject out = new JSONObject(true);
            out.put("total", names.size());
            out.put("records", names);
            return out;
        });
        // {"records":[brand and series names holding the keyword]}
        r.get("car/search/autocomplete", req -> {
            String keyword = req.need("keyword").trim().toLowerCase();
            Set<String> names = new LinkedHashSet<>();
            for (Object o : soldSeries(req)) {
                JSONObject series = (JSONObject) o;
                String brand = Json.find(req.state().list("brands"), "id", series.getString("brandId")).getString("name");
                if (!keyword.isEmpty() && brand.toLowerCase().contains(keyword)) names.add(brand);
                if (!keyword.isEmpty() && series.getString("name").toLowerCase().contains(keyword)) names.add(series.getString("name"));
            }
            if (names.isEmpty()) return Raw.nullData();
            JSONObject out = new JSONObject(true);
            out.put("records", new ArrayList<>(names));
            return out;
        });
    }

    /** The series that have a style sold in the request's city. */
    private static JSONArray soldSeries(Req req) {
        return Json.filter(req.state().list("series"), s -> !Json.filter(req.state().list("styles"),
                st -> st.getString("seriesId").equals(s.getString("id")) && CarRoutes.soldIn(st, req.arg("cityCode"))).isEmpty());
    }
}
