/*
 * Backend stand-in (stubserver): accounts (sign in, register, passwords, mobile), the profile,
 * addresses, real name, feedback, messages and favourites.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Router r) {
        // body mobile, code (SMS type 2): token; an unknown mobile gets a new account
        r.post("users/loginByCode", req -> {
            String mobile = CommonRoutes.mobile(req);
            req.state().useCode(mobile, "2", req.need("code"));
            JSONObject user = req.state().userByMobile(mobile);
            if (user == null) user = req.state().addUser(mobile, null);
            return req.state().signIn(user);
        });
        // body mobile, password (MD5 as the app sends it): token
        r.post("users/loginByPwd", req -> {
            JSONObject user = req.state().userByMobile(CommonRoutes.mobile(req));
            if (user == null || user.getString("password") == null || !user.getString("password").equals(req.need("password"))) {
                throw new ApiError(4005, "手机号或密码错误");
            }
            return req.state().signIn(user);
        });
        // body mobile, code (SMS type 1), password: token of the new account
        r.post("users/register", req -> {
            String mobile = CommonRoutes.mobile(req);
            String password = req.need("password");
            if (req.state().userByMobile(mobile) != null) throw new ApiError(4002, "该手机号已注册");
            req.state().useCode(mobile, "1", req.need("code"));
            return req.state().signIn(req.state().addUser(mobile, password));
        });
        // body mobile, code (SMS type 3), password: token; earlier sessions end
        r.put("users/forgetPwd", req -> {
            String mobile = CommonRoutes.mobile(req);
            String password = req.need("password");
            JSONObject user = req.state().userByMobile(mobile);
            if (user == null) throw new ApiError(4004, "该手机号未注册");
            req.state().useCode(mobile, "3", req.need("code"));
            user.put("password", password);
            req.state().signOutEverywhere(user);
            return req.state().signIn(user);
        });
        // no session (never signed in, signed out, or replaced): data null, which the app's sign-out
        // and profile screens read as the session having ended
        r.get("users/userInfo", req -> {
            JSONObject user = req.optUser();
            return user == null ? Raw.nullData() : userInfo(req.state(), user);
        });
        // body: any of nickname, headimage, gender, birthday, city
        r.put("users/userInfo", req -> {
            JSONObject user = req.user();
            JSONObject body = req.body();
            for (String f : new String[]{"nickname", "gender", "birthday", "city"}) {
                if (body.containsKey(f)) user.put(f, body.get(f));
            }
            if (body.containsKey("headimage")) user.put("headImage", body.getString("headimage"));
            if (body.containsKey("headImage")) user.put("headImage", body.getString("headImage"));
            return userInfo(req.state(), user);
        });
        // body newMobile, code (SMS type 8 sent to the new mobile)
        r.put("users/mobile", req -> {
            JSONObject user = req.user();
            String mobile = req.need("newMobile");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            if (req.state().userByMobile(mobile) != null) throw new ApiError(4002, "该手机号已注册");
            req.state().useCode(mobile, "8", req.need("code"));
            user.put("mobile", mobile);
            return null;
        });
        // body name, phone, address, id (of the address to change; none adds one in front)
        r.post("user/saveaddress", req -> {
            JSONObject user = req.user();
            JSONArray list = req.state().list(user, "addresses");
            String id = req.arg("id");
            JSONObject a = id == null ? null : Json.need(list, "id", id, "地址不存在");
            if (a == null) {
                a = new JSONObject(true);
                a.put("id", String.valueOf(req.state().nextSerial()));
                list.add(0, a);
            }
            a.put("name", req.need("name"));
            a.put("phone", req.need("phone"));
            a.put("address", req.need("address"));
            return Json.copy(a);
        });
        // body userName, idCardNo (18 characters with a right check digit)
        r.post("user/realname", req -> {
            JSONObject user = req.user();
            String name = req.need("userName");
            String id = req.need("idCardNo").toUpperCase();
            if (!validIdCard(id)) throw new ApiError(4006, "身份证号码不正确");
            if (user.getBooleanValue("realName")) throw new ApiError(4007, "已完成实名认证");
            user.put("realName", true);
            user.put("userName", name);
            user.put("idCardNo", id);
            return null;
        });
        // body opinion, city, cityCode
        r.post("users/suggestion/save", req -> {
            JSONObject user = req.user();
            JSONObject s = new JSONObject(true);
            s.put("id", String.valueOf(req.state().nextSerial()));
            s.put("userId", user.getString("userId"));
            s.put("opinion", req.need("opinion"));
            s.put("city", req.arg("city"));
            s.put("cityCode", req.arg("cityCode"));
            req.state().list("suggestions").add(s);
            return null;
        });
        // newest first, paged by the path
        r.get("users/pushMsg/{page}/{size}", req -> {
            JSONArray msgs = req.state().list(req.user(), "messages");
            return Json.copy(Json.page(msgs, req.intArg("page", 1), req.intArg("size", 20)));
        });
        r.post("notifys/push/read", req -> {
            JSONArray msgs = req.state().list(req.user(), "messages");
            for (int i = 0; i < msgs.size(); i++) msgs.getJSONObject(i).put("read", true);
            return null;
        });
    }

    /** The profile as UserInfoBean reads it; no password. */
    static JSONObject userInfo(State state, JSONObject user) {
        JSONObject out = Json.pick(user, "userId", "mobile", "nickname", "headImage", "gender", "birthday", "city",
                "inviteCode", "realName", "userName");
        out.put("havePwd", user.getString("password") != null);
        JSONObject address = new JSONObject(true);
        address.put("addressList", Json.copy(state.list(user, "addresses")));
        out.put("address", address);
        return out;
    }

    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
