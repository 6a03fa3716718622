/*
 * Backend stand-in (stubserver): what the main screen and its tabs load besides the home page: the
 * choose-a-car filters and head advert, the city's service hall, the service phone, the signed-in
 * user's preview (counts, badges, days to the next instalment) and real name.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class MainRoutes {
    /** payableDays when no instalment is open. */
    static final int NO_BILL = 999;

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
        // counts of the user's orders, favourites, consultations and unread messages; payableDays:
        // days to the open instalment (negative: overdue), 999 without one
        r.get("users/preview", req -> {
            JSONObject user = req.user();
            State state = req.state();
            PayRoutes.applyPaid(state, user);
            JSONObject out = new JSONObject(true);
            out.put("headimage", user.getString("headImage"));
            out.put("nickname", user.getString("nickname"));
            out.put("mobile", user.getString("mobile"));
            out.put("havePwd", user.getString("password") != null);
            out.put("realName", user.getBooleanValue("realName"));
            out.put("countOrder", state.list(user, "orders").size());
            out.put("countFavorite", state.list(user, "favorites").size());
            out.put("countSubscribe", state.list(user, "subscriptions").size());
            out.put("countNotify", Json.filter(state.list(user, "messages"), m -> !m.getBooleanValue("read")).size());
            JSONObject bill = PayRoutes.currentBill(user);
            out.put("payableDays", bill == null ? NO_BILL
                    : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(bill.getString("payableDate"))));
            return out;
        });
        // the name given at real-name verification
        r.get("user/realname", req -> {
            JSONObject user = req.user();
            if (!user.getBooleanValue("realName")) throw new ApiError(4016, "未实名认证");
            return user.getString("userName");
        });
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
