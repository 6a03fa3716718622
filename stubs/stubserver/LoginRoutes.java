/*
 * Backend stand-in (stubserver): the sign-in area's calls that UserRoutes leaves out: sign out, and
 * changing or first setting the login password (passwords as the app sends them, MD5 lower hex).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(Router r) {
        // TOKEN call (SettingApiImpl): this session ends, so its token is refused from now on
        r.post("users/logout", req -> {
            req.user();
            req.state().signOut(req.header(Req.TOKEN_HEADER));
            return null;
        });
        // TOKEN call, body mobile, oldPassword, newPassword: the old one must be the stored one
        r.put("users/modifyPwd", req -> {
            JSONObject user = req.user();
            if (!user.getString("mobile").equals(req.need("mobile"))) throw new ApiError(4008, "手机号与当前账号不符");
            String old = user.getString("password");
            if (old == null || !old.equals(req.need("oldPassword"))) throw new ApiError(4005, "原登录密码错误");
            user.put("password", req.need("newPassword"));
            return null;
        });
        // TOKEN call, body password: only for an account that has none yet (signed up by SMS code)
        r.put("users/setPwd", req -> {
            JSONObject user = req.user();
            if (user.getString("password") != null) throw new ApiError(4009, "已设置登录密码");
            user.put("password", req.need("password"));
            return null;
        });
    }
}
