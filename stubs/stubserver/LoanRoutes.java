/*
 * Backend stand-in (stubserver): loan applications and wishes (a car the user wants that the shop
 * should find). A mobile other than the user's own needs an SMS code sent to it.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class LoanRoutes {
    private LoanRoutes() {
    }

    static void register(Router r) {
        // body carSeriesId, amount, userName, mobile, cityCode, cityName, code and type 6 for
        // another mobile
        r.post("carmall/userloan", req -> {
            JSONObject user = req.user();
            JSONObject a = record(req, user, "6", req.arg("type"));
            String amount = req.need("amount");
            try {
                if (Double.parseDouble(amount) <= 0) throw new NumberFormatException();
            } catch (NumberFormatException e) {
                throw new ApiError(400, "请输入正确的贷款金额");
            }
            a.put("amount", amount);
            req.state().list(user, "loanApplications").add(0, a);
            return Json.copy(a);
        });
        // body userName, mobile, cityCode, cityName, carSeriesId, demand, code and codetype 4
        // for another mobile
        r.post("carmall/wish", req -> {
            JSONObject user = req.user();
            JSONObject w = record(req, user, "4", req.arg("codetype"));
            w.put("demand", req.arg("demand"));
            req.state().list(user, "wishes").add(0, w);
            return Json.copy(w);
        });
    }

    private static JSONObject record(Req req, JSONObject user, String purpose, String sentType) {
        String mobile = CommonRoutes.mobile(req);
        if (!mobile.equals(user.getString("mobile"))) {
            if (sentType != null && !purpose.equals(sentType)) throw new ApiError(4001, "验证码错误或已失效");
            req.state().useCode(mobile, purpose, req.need("code"));
        }
        String seriesId = req.need("carSeriesId");
        Json.need(req.state().list("series"), "id", seriesId, "车系不存在");
        Json.need(req.state().list("cities"), "cityCode", req.need("cityCode"), "城市不存在");
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(req.state().nextSerial()));
        o.put("carSeriesId", seriesId);
        o.put("userName", req.need("userName"));
        o.put("mobile", mobile);
        o.put("cityCode", req.arg("cityCode"));
        o.put("cityName", req.arg("cityName"));
        o.put("dateCreated", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return o;
    }
}
