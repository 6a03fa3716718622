/*
 * Backend stand-in (stubserver): the calls of the app's shared models (core) that no area route
 * file holds: the push client binding (PushBindingImpl). The "me" tab's summary and the verified
 * real name are in MainRoutes.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(Router r) {
        // body cid, platform; a cid belongs to one user, the last to bind it. MainActivity binds
        // at every start: sent with no session token, the cid belongs to nobody (a bad token is 403)
        r.post("notifys/push/bind", req -> {
            String token = req.header(Req.TOKEN_HEADER);
            JSONObject user = token == null || token.isEmpty() ? null : req.user();
            String cid = req.need("cid");
            for (Object o : req.state().list("users")) {
                JSONObject other = (JSONObject) o;
                if (cid.equals(other.getString("pushCid"))) other.remove("pushCid");
            }
            if (user == null) return null;
            user.put("pushCid", cid);
            user.put("pushPlatform", req.arg("platform"));
            return null;
        });
    }
}
