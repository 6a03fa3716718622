/*
 * Backend stand-in (stubserver): booking a car viewing at a shop, the cities that have shops and
 * the shops of a city nearest a point. Bookings go into the user's "subscriptions", the list that
 * my bookings reads. Loan applications (LoanRoutes) and addresses (UserRoutes) are elsewhere.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class BookingRoutes {
    private static final int PAGE_SIZE = 20;

    private BookingRoutes() {
    }

    static void register(Router r) {
        // body stylingId, userName, mobile, time (epoch ms), cityCode, cityName; code and codeType
        // 5 for a mobile not the user's own. A second booking of a style replaces the first.
        r.post("carmall/booking", req -> {
            JSONObject user = req.user();
            String name = req.need("userName");
            if (!name.matches("[A-Za-z\\u4e00-\\u9fa5]+")) throw new ApiError(400, "姓名只能是字母和汉字");
            String mobile = CommonRoutes.mobile(req);
            if (!mobile.equals(user.getString("mobile"))) {
                if (req.arg("codeType") != null && !"5".equals(req.arg("codeType"))) throw new ApiError(4001, "验证码错误或已失效");
                req.state().useCode(mobile, "5", req.need("code"));
            }
            JSONObject style = CarRoutes.style(req, req.need("stylingId"));
            JSONObject city = Json.need(req.state().list("cities"), "cityCode", req.need("cityCode"), "城市不存在");
            long time;
            try {
                time = Long.parseLong(req.need("time"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "请选择看车时间");
            }
            if (time < java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()) {
                throw new ApiError(400, "看车时间不能早于今天");
            }
            JSONArray subs = req.state().list(user, "subscriptions");
            subs.remove(Json.find(subs, "carStylingId", style.getString("id")));
            JSONObject b = new JSONObject(true);
            b.put("id", String.valueOf(req.state().nextSerial()));
            b.put("carStylingId", style.getString("id"));
            b.put("userName", name);
            b.put("mobile", mobile);
            b.put("time", String.valueOf(time));
            b.put("cityCode", city.getString("cityCode"));
            b.put("cityName", city.getString("cityName"));
            b.put("dateCreated", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            subs.add(0, b);
            return Json.copy(b);
        });
        // the cities that have a shop, as [{cityCode, name}]
        r.get("carmall/shop/cities", req -> {
            JSONArray out = new JSONArray();
            for (Object o : req.state().list("cities")) {
                JSONObject c = (JSONObject) o;
                if (Json.find(req.state().list("shops"), "cityCode", c.getString("cityCode")) == null) continue;
                JSONObject city = new JSONObject(true);
                city.put("cityCode", c.getString("cityCode"));
                city.put("name", c.getString("cityName"));
                out.add(city);
            }
            return out;
        });
        // query pageNum, cityCode (999999: all), lat, lng (0: unknown, the city's centre is used):
        // the city's shops nearest first; a city without shops gives all shops and flag false
        r.get("carmall/shop/listByLngLat", req -> {
            String cityCode = req.arg("cityCode");
            boolean all = cityCode == null || cityCode.isEmpty() || CarRoutes.ALL_CITIES.equals(cityCode);
            JSONArray shops = Json.filter(req.state().list("shops"), s -> all || cityCode.equals(s.getString("cityCode")));
            boolean flag = !shops.isEmpty();
            if (!flag) shops = Json.filter(req.state().list("shops"), s -> true);
            JSONObject city = cityCode == null ? null : Json.find(req.state().list("cities"), "cityCode", cityCode);
            double lat = req.numArg("lat", 0);
            double lng = req.numArg("lng", 0);
            if (lat == 0 && lng == 0 && city != null) {
                lat = city.getDoubleValue("lat");
                lng = city.getDoubleValue("lng");
            }
            if (lat != 0 || lng != 0) {
                JSONObject here = new JSONObject().fluentPut("lat", lat).fluentPut("lng", lng);
                shops.sort((a, b) -> Double.compare(distance(here, (JSONObject) a), distance(here, (JSONObject) b)));
            }
            JSONArray records = new JSONArray();
            for (Object o : Json.page(shops, req.intArg("pageNum", 1), PAGE_SIZE)) records.add(record(req.state(), (JSONObject) o));
            JSONObject page = new JSONObject(true);
            page.put("total", shops.size());
            page.put("records", records);
            JSONObject out = new JSONObject(true);
            out.put("flag", flag);
            out.put("pageResult", page);
            return out;
        });
    }

    /** A shop as the list reads it (ListByLngLatBean's RecordsBean). */
    private static JSONObject record(State state, JSONObject shop) {
        JSONObject out = Json.pick(shop, "id", "storeName", "address", "cityCode", "lat", "lng");
        JSONObject city = Json.find(state.list("cities"), "cityCode", shop.getString("cityCode"));
        out.put("contact", shop.getString("phone"));
        out.put("provenceCode", city == null ? "" : city.getString("provinceCode"));
        out.put("delivererType", shop.containsKey("delivererType") ? shop.getIntValue("delivererType") : 1);
        return out;
    }

    private static double distance(JSONObject a, JSONObject b) {
        double dLat = a.getDoubleValue("lat") - b.getDoubleValue("lat");
        double dLng = (a.getDoubleValue("lng") - b.getDoubleValue("lng")) * Math.cos(Math.toRadians(a.getDoubleValue("lat")));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
