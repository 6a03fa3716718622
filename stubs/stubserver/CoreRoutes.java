/*
 * Backend stand-in (stubserver): the calls of the app's shared models (core): the "me" tab's
 * summary (MycentreModelImpl), the verified real name (MainModelImpl) and the push client binding
 * (PushBindingImpl).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class CoreRoutes {
    /** payableDays when no instalment is open. */
    static final int NO_BILL = 999;

    private CoreRoutes() {
    }

    static void register(Router r) {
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
        // the name given at real-name verification (user/realname POST)
        r.get("user/realname", req -> {
            JSONObject user = req.user();
            if (!user.getBooleanValue("realName")) throw new ApiError(4016, "未实名认证");
            return user.getString("userName");
        });
        // body cid, platform; a cid belongs to one user, the last to bind it
        r.post("notifys/push/bind", req -> {
            JSONObject user = req.user();
            String cid = req.need("cid");
            for (Object o : req.state().list("users")) {
                JSONObject other = (JSONObject) o;
                if (cid.equals(other.getString("pushCid"))) other.remove("pushCid");
            }
            user.put("pushCid", cid);
            user.put("pushPlatform", req.arg("platform"));
            return null;
        });
    }
}
