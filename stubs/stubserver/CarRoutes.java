/*
 * Backend stand-in (stubserver): the car catalogue (brands, series, styles with prices and
 * pictures), search and its filters, car details, similar cars, cities a style is sold in,
 * favourites, consultations (subscriptions) and suggestions, the service-hall modules and nearby
 * cities' cars.
 *
 * Filters (query or body, as the filter screen sends them): price, advance, monthly, gearbox, level,
 * tags (ids from seed "conditions", several comma-separated), keyword/keywords, cityCode (999999 =
 * all), brandId, seriesId; paging pageNum/pageSize (or page/size). Other helpers may reuse
 * CarRoutes.filter(req) and CarRoutes.car(state, style).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

final class CarRoutes {
    static final String ALL_CITIES = "999999";

    private CarRoutes() {
    }

    static void register(Router r) {
        r.get("carmall/carbrand", req -> brands(req.state(), null));
        r.get("carmall/carseries/{brandId}", req -> {
            Json.need(req.state().list("brands"), "id", req.path("brandId"), "品牌不存在");
            return Json.copy(Json.filter(req.state().list("series"), s -> req.path("brandId").equals(s.getString("brandId"))));
        });
        // brands (with their series) that have a style sold in the city
        r.get("userloan/carbrand/{cityCode}/{version}", req -> brands(req.state(), req.path("cityCode")));
        r.get("cars/detail/{id}", req -> detail(req, style(req, req.path("id"))));
        r.get("cars/picture/{id}", req -> Json.copy(style(req, req.path("id")).getJSONObject("pictures")));
        // other styles of the same level (and city, when given), nearest in price first
        r.get("car/similarities/{id}", req -> {
            JSONObject style = style(req, req.path("id"));
            JSONArray same = Json.filter(req.state().list("styles"), s -> !s.getString("id").equals(style.getString("id"))
                    && level(req.state(), s).equals(level(req.state(), style)) && soldIn(s, req.arg("cityCode")));
            BigDecimal price = new BigDecimal(style.getString("price"));
            same.sort((a, b) -> new BigDecimal(((JSONObject) a).getString("price")).subtract(price).abs()
                    .compareTo(new BigDecimal(((JSONObject) b).getString("price")).subtract(price).abs()));
            return records(req.state(), same, req);
        });
        r.get("car/search/totals", req -> {
            JSONObject out = new JSONObject(true);
            out.put("totals", String.valueOf(filter(req).size()));
            return out;
        });
        // the filtered styles; none matching: 5001 with similar styles (same filters but the
        // keyword, or everything in the city) as {"similarity":[...]}
        r.get("car/search", req -> {
            JSONArray found = filter(req);
            if (!found.isEmpty()) return records(req.state(), found, req);
            JSONArray similar = Json.filter(req.state().list("styles"), s -> soldIn(s, req.arg("cityCode")));
            JSONObject data = new JSONObject(true);
            data.put("similarity", records(req.state(), similar, req).getJSONArray("records"));
            throw new ApiError(5001, "没有找到符合条件的车型", data);
        });
        r.get("carmall/city/{id}", req -> {
            JSONObject style = style(req, req.path("id"));
            JSONArray out = new JSONArray();
            for (String code : Json.strings(style.getJSONArray("cities"))) {
                JSONObject c = Json.find(req.state().list("cities"), "cityCode", code);
                if (c != null) out.add(Json.pick(c, "cityCode", "cityName"));
            }
            return out;
        });
        // body carStylingId, favorite (true/false; absent: toggles): data {isEnshrine}
        r.post("users/savefavorite", req -> {
            JSONObject user = req.user();
            JSONObject style = style(req, req.need("carStylingId"));
            List<Object> favs = req.state().list(user, "favorites");
            boolean now = req.arg("favorite") != null ? Boolean.parseBoolean(req.arg("favorite")) : !favs.contains(style.getString("id"));
            favs.remove(style.getString("id"));
            if (now) favs.add(0, style.getString("id"));
            JSONObject out = new JSONObject(true);
            out.put("isEnshrine", now);
            return out;
        });
        // body carStylingId, cityCode, userName, mobile (default: the user's): a consultation;
        // an SMS code (type 5) is checked when sent, and needed for a mobile not the user's own
        r.post("carmall/applySubscribe", req -> {
            JSONObject user = req.user();
            JSONObject style = style(req, req.need("carStylingId"));
            String mobile = req.arg("mobile") != null ? CommonRoutes.mobile(req) : user.getString("mobile");
            if (req.arg("code") != null || !mobile.equals(user.getString("mobile"))) req.state().useCode(mobile, "5", req.need("code"));
            JSONArray subs = req.state().list(user, "subscriptions");
            if (Json.find(subs, "carStylingId", style.getString("id")) != null) throw new ApiError(4040, "您已预约过该车型");
            JSONObject s = new JSONObject(true);
            s.put("id", String.valueOf(req.state().nextSerial()));
            s.put("carStylingId", style.getString("id"));
            s.put("cityCode", req.arg("cityCode"));
            s.put("userName", req.arg("userName") != null ? req.arg("userName") : user.getString("userName"));
            s.put("mobile", mobile);
            s.put("dateCreated", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            subs.add(0, s);
            return Json.copy(s);
        });
        // cars to suggest in the city (query cityCode): the level of the user's latest
        // consultation first, leaving out styles already consulted
        r.get("car/user/suggest/{type}", req -> {
            JSONObject user = req.user();
            JSONArray subs = req.state().list(user, "subscriptions");
            JSONObject last = subs.isEmpty() ? null : Json.find(req.state().list("styles"), "id", subs.getJSONObject(0).getString("carStylingId"));
            String level = last == null ? null : level(req.state(), last);
            JSONArray out = Json.filter(req.state().list("styles"), s -> soldIn(s, req.arg("cityCode"))
                    && Json.find(subs, "carStylingId", s.getString("id")) == null);
            out.sort((a, b) -> Boolean.compare(!level(req.state(), (JSONObject) a).equals(level), !level(req.state(), (JSONObject) b).equals(level)));
            return records(req.state(), out, req);
        });
        r.get("servicehall/module/cars/{tag}/{page}/{size}", req -> {
            JSONObject module = Json.need(req.state().list("modules"), "tag", req.path("tag"), "栏目不存在");
            JSONArray styles = new JSONArray();
            for (String id : Json.strings(module.getJSONArray("styles"))) styles.add(Json.find(req.state().list("styles"), "id", id));
            JSONObject out = new JSONObject(true);
            out.put("name", module.getString("name"));
            out.put("adversiting", Json.copy(module.getJSONObject("adversiting")));
            out.put("cars", records(req.state(), styles, req));
            return out;
        });
        // cars sold in other cities, nearest city first
        r.get("carmalls/nearby/{cityCode}/list/{page}/{size}", req -> {
            JSONObject here = Json.need(req.state().list("cities"), "cityCode", req.path("cityCode"), "城市不存在");
            JSONArray cities = Json.filter(req.state().list("cities"), c -> !c.getString("cityCode").equals(here.getString("cityCode")));
            cities.sort((a, b) -> Double.compare(distance(here, (JSONObject) a), distance(here, (JSONObject) b)));
            JSONArray out = new JSONArray();
            for (Object o : cities) {
                JSONObject c = (JSONObject) o;
                for (Object s : Json.filter(req.state().list("styles"), st -> soldIn(st, c.getString("cityCode")))) {
                    JSONObject car = car(req.state(), (JSONObject) s);
                    car.put("cityCode", c.getString("cityCode"));
                    car.put("cityName", c.getString("cityName"));
                    out.add(car);
                }
            }
            return Json.page(out, req.intArg("page", 1), req.intArg("size", 20));
        });
    }

    /** The style named by id, or 404. */
    static JSONObject style(Req req, String id) {
        return Json.need(req.state().list("styles"), "id", id, "车型不存在");
    }

    static boolean soldIn(JSONObject style, String cityCode) {
        return cityCode == null || cityCode.isEmpty() || ALL_CITIES.equals(cityCode)
                || Json.strings(style.getJSONArray("cities")).contains(cityCode);
    }

    private static String level(State state, JSONObject style) {
        return Json.find(state.list("series"), "id", style.getString("seriesId")).getString("level");
    }

    /** The styles that pass the request's filters. */
    static JSONArray filter(Req req) {
        State state = req.state();
        JSONObject cond = state.object("conditions");
        String keyword = req.arg("keyword") != null ? req.arg("keyword") : req.arg("keywords");
        return Json.filter(state.list("styles"), s -> {
            JSONObject car = record(state, s);
            JSONObject series = Json.find(state.list("series"), "id", s.getString("seriesId"));
            return soldIn(s, req.arg("cityCode"))
                    && inRanges(cond.getJSONArray("price"), req.arg("price"), s.getString("price"))
                    && inRanges(cond.getJSONArray("advance"), req.arg("advance"), s.getString("advancePayment"))
                    && inRanges(cond.getJSONArray("monthly"), req.arg("monthly"), s.getString("monthlyPayment"))
                    && named(cond.getJSONArray("gearbox"), req.arg("gearbox"), s.getString("gearBox"))
                    && anyOf(req.arg("level"), Arrays.asList(series.getString("level")))
                    && anyOf(req.arg("tags"), Json.strings(s.getJSONArray("tags")))
                    && anyOf(req.arg("brandId"), Arrays.asList(series.getString("brandId")))
                    && anyOf(req.arg("seriesId"), Arrays.asList(series.getString("id")))
                    && (keyword == null || keyword.trim().isEmpty()
                    || (car.getString("brand") + car.getString("series") + car.getString("styling")).contains(keyword.trim()));
        });
    }

    private static List<String> ids(String arg) {
        return Arrays.asList(arg.split(","));
    }

    private static boolean anyOf(String arg, List<String> values) {
        if (arg == null || arg.isEmpty()) return true;
        for (String id : ids(arg)) if (values.contains(id.trim())) return true;
        return false;
    }

    private static boolean inRanges(JSONArray ranges, String arg, String value) {
        if (arg == null || arg.isEmpty()) return true;
        double v = Double.parseDouble(value);
        for (String id : ids(arg)) {
            JSONObject range = Json.find(ranges, "id", id.trim());
            if (range != null && v >= range.getDoubleValue("min") && v < range.getDoubleValue("max")) return true;
        }
        return false;
    }

    private static boolean named(JSONArray options, String arg, String value) {
        if (arg == null || arg.isEmpty()) return true;
        for (String id : ids(arg)) {
            JSONObject o = Json.find(options, "id", id.trim());
            if (o != null && o.getString("name").equals(value)) return true;
        }
        return false;
    }

    /** One page of styles as {"records":[...],"total":n,"pageNum":..,"pageSize":..}. */
    static JSONObject records(State state, JSONArray styles, Req req) {
        int pageNum = req.intArg("pageNum", req.intArg("page", 1));
        int pageSize = req.intArg("pageSize", req.intArg("size", 20));
        JSONArray page = new JSONArray();
        for (Object s : Json.page(styles, pageNum, pageSize)) page.add(car(state, (JSONObject) s));
        JSONObject out = new JSONObject(true);
        out.put("records", page);
        out.put("total", styles.size());
        out.put("pageNum", pageNum);
        out.put("pageSize", pageSize);
        return out;
    }

    /** A style in lists (RecordsBean's fields). */
    static JSONObject record(State state, JSONObject style) {
        JSONObject series = Json.find(state.list("series"), "id", style.getString("seriesId"));
        JSONObject brand = Json.find(state.list("brands"), "id", series.getString("brandId"));
        JSONObject out = Json.pick(style, "id", "styling", "price", "advancePayment", "monthlyPayment", "picture");
        out.put("brand", brand.getString("name"));
        out.put("series", series.getString("name"));
        List<String> tags = Json.strings(style.getJSONArray("tags"));
        JSONObject tag = tags.isEmpty() ? null : Json.find(state.object("conditions").getJSONArray("tags"), "id", tags.get(0));
        out.put("tag", tag == null ? "" : tag.getString("name"));
        out.put("tagLogo", tag == null ? "" : tag.getString("logo"));
        return out;
    }

    /** A style in lists with the other names the list screens read (carInfoId, seriesName, ...). */
    static JSONObject car(State state, JSONObject style) {
        JSONObject out = record(state, style);
        out.put("carInfoId", style.getString("id"));
        out.put("carStylingId", style.getString("id"));
        out.put("image", style.getString("picture"));
        out.put("name", out.getString("styling"));
        out.put("carName", out.getString("styling"));
        out.put("seriesName", out.getString("series"));
        out.put("guidePrice", style.getString("guidePrice"));
        return out;
    }

    private static JSONObject detail(Req req, JSONObject style) {
        State state = req.state();
        JSONObject user = req.optUser();
        JSONObject car = record(state, style);
        JSONObject series = Json.find(state.list("series"), "id", style.getString("seriesId"));
        JSONObject out = Json.pick(style, "id", "img", "styling", "color", "guidePrice", "advancePayment", "monthlyPayment",
                "periods", "engine", "gearBox", "oliwear", "bodyParam", "driveMode", "fuel", "bodyStructure", "sellingPoints");
        out.put("brand", car.getString("brand"));
        out.put("series", car.getString("series"));
        out.put("manufacturers", car.getString("brand"));
        JSONObject pics = style.getJSONObject("pictures");
        out.put("picNum", pics.getJSONArray("facade").size() + pics.getJSONArray("trim").size() + pics.getJSONArray("detail").size());
        out.put("isEnshrine", user != null && state.list(user, "favorites").contains(style.getString("id")));
        out.put("tokenIsValid", user != null);
        out.put("highConfig", Json.copy(state.list("highConfig")));
        out.put("buyCarDesc", Json.copy(state.object("buyCarDesc")));
        BigDecimal first = new BigDecimal(style.getString("advancePayment"));
        out.put("firstAdvancePayment", first.toPlainString());
        out.put("balancePayment", new BigDecimal(style.getString("price")).subtract(first).toPlainString());
        out.put("showFirstBalanceProject", "2".equals(series.getString("level")));
        JSONArray cities = new JSONArray();
        for (String code : Json.strings(style.getJSONArray("cities"))) {
            JSONObject c = Json.find(state.list("cities"), "cityCode", code);
            if (c == null) continue;
            JSONObject city = Json.pick(c, "cityCode", "cityName");
            city.put("id", code);
            city.put("carStylingId", style.getString("id"));
            cities.add(city);
        }
        out.put("cities", cities);
        return out;
    }

    /** Brands with their series; with a city, only those with a style sold there. */
    private static JSONObject brands(State state, String cityCode) {
        JSONArray brands = new JSONArray();
        for (Object b : state.list("brands")) {
            JSONObject brand = Json.copy((JSONObject) b);
            JSONArray series = Json.filter(state.list("series"), s -> s.getString("brandId").equals(brand.getString("id"))
                    && !Json.filter(state.list("styles"), st -> st.getString("seriesId").equals(s.getString("id")) && soldIn(st, cityCode)).isEmpty());
            if (cityCode != null && series.isEmpty()) continue;
            brand.put("series", Json.copy(series));
            brands.add(brand);
        }
        JSONObject out = new JSONObject(true);
        out.put("version", "1");
        out.put("brands", brands);
        return out;
    }

    private static double distance(JSONObject a, JSONObject b) {
        double dLat = a.getDoubleValue("lat") - b.getDoubleValue("lat");
        double dLng = (a.getDoubleValue("lng") - b.getDoubleValue("lng")) * Math.cos(Math.toRadians(a.getDoubleValue("lat")));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
