/*
 * Backend stand-in (stubserver): shared calls: server time and SMS codes.
 */
package stubserver;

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
        // SIGN call: query timestamp (issued above), header X-Signature-With = MD5 (upper hex) of
        // timestamp >> 3; body mobile and type (1 register, 2 code login, 3 password reset,
        // 4 wish list, 5 booking, 6 loan application, 8 new mobile, ...).
        r.post("notifys/sms/sendCode", req -> {
            String ts = req.need("timestamp");
            if (!req.state().list("issuedTimestamps").contains(ts)
                    || !md5Upper(String.valueOf(Long.parseLong(ts) >> 3)).equals(req.header("X-Signature-With"))) {
                throw new ApiError(4003, "签名错误");
            }
            String mobile = mobile(req);
            String type = req.need("type");
            boolean known = req.state().userByMobile(mobile) != null;
            if (("1".equals(type) || "8".equals(type)) && known) throw new ApiError(4002, "该手机号已注册");
            if ("3".equals(type) && !known) throw new ApiError(4004, "该手机号未注册");
            req.state().issueCode(mobile, type);
            return null;
        });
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
