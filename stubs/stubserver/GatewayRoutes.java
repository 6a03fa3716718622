/*
 * Payment gateway stand-in (stubserver): what the embedded card-payment client (com.zenbevio.secure)
 * talks to under car.pay.baseUrl (BackendServer.payBaseUrl()). A billing service is not rebuilt:
 * every transaction is recorded (list "gatewayRequests") and answered unpaid, unless the payment it
 * names (no_order) was set to paid, which only test code does (State list "payments", status "PAID").
 * It also serves the supported-bank page the client shows (BankListProxy).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class GatewayRoutes {
    static final String UNPAID_CODE = "9902";
    static final String PAID_CODE = "0000";

    private GatewayRoutes() {
    }

    static void register(Router r) {
        r.get(BackendServer.PAY_PREFIX + "h5/bank_list_notitle.html", GatewayRoutes::bankList);
        r.get(BackendServer.PAY_PREFIX + "bank_list_notitle.html", GatewayRoutes::bankList);
        r.post(BackendServer.PAY_PREFIX + "**", req -> {
            JSONObject fields = Json.copy(req.body());
            JSONObject record = new JSONObject(true);
            record.put("path", req.path("**"));
            record.put("fields", fields);
            req.state().list("gatewayRequests").add(record);
            String noOrder = fields.getString("no_order");
            JSONObject payment = Json.find(req.state().list("payments"), "noOrder", noOrder);
            JSONObject out = new JSONObject(true);
            boolean paid = payment != null && "PAID".equals(payment.getString("status"));
            out.put("ret_code", paid ? PAID_CODE : UNPAID_CODE);
            out.put("ret_msg", paid ? "交易成功" : "交易未支付");
            for (String k : new String[]{"no_order", "oid_partner", "user_id"}) {
                if (fields.containsKey(k)) out.put(k, fields.getString(k));
            }
            if (paid && payment.containsKey("agreeNo")) out.put("no_agree", payment.getString("agreeNo"));
            return Raw.json(200, out);
        });
    }

    private static Object bankList(Req req) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>支持的银行</title></head><body><ul>");
        JSONArray banks = req.state().list("banks");
        for (int i = 0; i < banks.size(); i++) {
            JSONObject b = banks.getJSONObject(i);
            page.append("<li>").append(b.getString("bankName")).append("</li>");
        }
        return Raw.html(page.append("</ul></body></html>").toString());
    }
}
