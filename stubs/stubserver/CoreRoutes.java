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
