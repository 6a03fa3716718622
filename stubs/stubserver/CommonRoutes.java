/*
 * Backend stand-in (stubserver): shared calls: server time, SMS codes, the upload token, city codes
 * and licence-plate cities.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(Router r) {
        // The time the app signs the SMS request with (LoadState.lastLoadTime).
        r.get("timestamp", req -> {
            String ts = String.valueOf(System.currentTimeMillis());
            req.state().list("issuedTimestamps").add(ts);
            return ts;
        });
        // SIGN call; body mobile and type (1 register, 2 code login, 3 password reset,
        // 4 wish list, 5 booking, 6 loan application, 8 new mobile, ...).
        r.post("notifys/sms/sendCode", req -> {
            checkSign(req);
            String mobile = mobile(req);
            String type = req.need("type");
            boolean known = req.state().userByMobile(mobile) != null;
            if (("1".equals(type) || "8".equals(type)) && known) throw new ApiError(4002, "该手机号已注册");
            if ("3".equals(type) && !known) throw new ApiError(4004, "该手机号未注册");
            req.state().issueCode(mobile, type);
            return null;
        });
        // SIGN call: a Qiniu upload token for the upload host stand-in
        r.get("fileToken", req -> {
            checkSign(req);
            return UploadHost.issueToken(req.state());
        });
        // the served city for a region code (a city's, a district's, or a municipality's province
        // code, as a location fix gives it) as {cityCode, name}; anywhere else: the whole country
        // (999999)
        r.get("common/codes/{cityCode}", req -> {
            JSONObject out = new JSONObject(true);
            String code = req.path("cityCode");
            JSONArray cities = req.state().list("cities");
            JSONObject city = Json.find(cities, "cityCode", code);
            if (city == null && code.length() == 6) city = Json.find(cities, "cityCode", code.substring(0, 4) + "00");
            if (city == null) city = Json.find(cities, "provinceCode", code);
            out.put("cityCode", city == null ? CarRoutes.ALL_CITIES : city.getString("cityCode"));
            out.put("name", city == null ? "全国" : city.getString("cityName"));
            return out;
        });
        r.get("common/licence/plate/city/list", req -> {
            JSONArray cities = Json.copy(req.state().list("cities"));
            cities.sort((a, b) -> ((JSONObject) a).getString("firstLetter").compareTo(((JSONObject) b).getString("firstLetter")));
            JSONArray out = new JSONArray();
            for (Object c : cities) {
                JSONObject p = plate((JSONObject) c);
                p.put("firstLetter", ((JSONObject) c).getString("firstLetter"));
                out.add(p);
            }
            return out;
        });
        // where a car bought in this city is registered, and its plate prefix
        r.get("common/licence/plate/city/{cityCode}", req ->
                plate(Json.need(req.state().list("cities"), "cityCode", req.path("cityCode"), "城市不存在")));
    }

    private static JSONObject plate(JSONObject city) {
        JSONObject out = new JSONObject(true);
        out.put("buyCarCityCode", city.getString("cityCode"));
        out.put("buyCarCityName", city.getString("cityName"));
        out.put("licencePlateCityCode", city.getString("cityCode"));
        out.put("licencePlateCityName", city.getString("cityName"));
        out.put("carLicenseInitials", city.getString("carLicenseInitials"));
        out.put("cityInitials", city.getString("cityInitials"));
        return out;
    }

    /** A SIGN call: X-Signature-With is the MD5 (upper hex) of an issued timestamp >> 3, else 4003. */
    static void checkSign(Req req) throws Exception {
        String sign = req.header("X-Signature-With");
        for (Object ts : req.state().list("issuedTimestamps")) {
            if (md5Upper(String.valueOf(Long.parseLong((String) ts) >> 3)).equals(sign)) return;
        }
        throw new ApiError(4003, "签名错误");
    }

    /** The request's mobile: 11 digits starting with 1, else 400. */
    static String mobile(Req req) {
        String mobile = req.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
        return mobile;
    }

    static String md5Upper(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
