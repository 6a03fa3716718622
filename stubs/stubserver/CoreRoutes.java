/*
 * Backend stand-in (stubserver): the calls of the app's shared models (core): the "me" tab's
 * summary, the verified real name, and the push client binding.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CoreRoutes {
    private CoreRoutes() {
    }

    /** payableDays when the user owes nothing (MycentreFragment shows no repayment then). */
    static final int NO_REPAYMENT = 999;
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(Router r) {
        // MycentreModelImpl: PreviewBean of the signed-in user, counted from the user's own lists
        // (orders, favorites, subscribes, unread messages, unpaid bills).
        r.get("users/preview", req -> preview(req.state(), req.user(), System.currentTimeMillis()));
        // MainModelImpl: the verified name; 4008 before real-name verification (user/realname)
        r.get("user/realname", req -> {
            JSONObject user = req.user();
            if (!user.getBooleanValue("realName")) throw new ApiError(4008, "未实名认证");
            return user.getString("userName");
        });
        // PushBindingImpl: body cid, platform; a cid belongs to one user, the last to bind it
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

    static JSONObject preview(State state, JSONObject user, long now) {
        JSONObject out = new JSONObject(true);
        out.put("headimage", user.getString("headImage"));
        out.put("nickname", user.getString("nickname"));
        out.put("mobile", user.getString("mobile"));
        out.put("havePwd", user.getString("password") != null);
        out.put("realName", user.getBooleanValue("realName"));
        out.put("countOrder", state.list(user, "orders").size());
        out.put("countFavorite", state.list(user, "favorites").size());
        out.put("countSubscribe", state.list(user, "subscribes").size());
        out.put("countNotify", Json.filter(state.list(user, "messages"), m -> !m.getBooleanValue("read")).size());
        out.put("payableDays", payableDays(state.list(user, "bills"), now));
        return out;
    }

    /** Whole days (rounded up) to the earliest unpaid bill's payableDate, 0 when due or overdue. */
    static int payableDays(JSONArray bills, long now) {
        long earliest = Long.MAX_VALUE;
        for (Object o : bills) {
            JSONObject bill = (JSONObject) o;
            if (!bill.getBooleanValue("paid") && bill.containsKey("payableDate")) {
                earliest = Math.min(earliest, bill.getLongValue("payableDate"));
            }
        }
        if (earliest == Long.MAX_VALUE) return NO_REPAYMENT;
        return earliest <= now ? 0 : (int) ((earliest - now + DAY - 1) / DAY);
    }
}
