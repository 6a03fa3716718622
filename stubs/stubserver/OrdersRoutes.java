/*
 * Backend stand-in (stubserver): what the order screens read beside the orders themselves (see
 * OrderRoutes): the cards that can pay an order's advance payment, and paying it offline with the
 * transfer vouchers uploaded to the upload host stand-in.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class OrdersRoutes {
    private OrdersRoutes() {
    }

    static void register(Router r) {
        // query orderNo: the user's cards, usable when the bank takes the order's amount in one
        // payment, else disabled with the bank's single limit; offlinePay for the platform's orders
        r.get("pay/adv/accounts", req -> {
            JSONObject user = req.user();
            JSONObject order = OrderRoutes.order(req, user, req.need("orderNo"));
            BigDecimal amount = amount(req.state(), order);
            JSONArray usable = new JSONArray();
            JSONArray disabled = new JSONArray();
            for (Object o : req.state().list(user, "cards")) {
                JSONObject card = PayRoutes.cardView((JSONObject) o);
                JSONObject bank = Json.find(req.state().list("banks"), "bankId", card.getString("bankId"));
                card.put("logo", bank == null ? "" : bank.getString("logo"));
                if (bank != null && bank.getBooleanValue("available") && new BigDecimal(bank.getString("singleLimit")).compareTo(amount) >= 0) {
                    usable.add(Json.pick(card, "id", "bankName", "bankCardNo", "logo", "acquiescence"));
                } else {
                    JSONObject d = Json.pick(card, "bankName", "bankCardNo", "logo");
                    d.put("quotaOnce", bank == null ? 0 : bank.getDoubleValue("singleLimit"));
                    disabled.add(d);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("offlinePay", "PLATFORM".equals(order.getString("orderType")));
            out.put("usableAccounts", usable);
            out.put("disableAccounts", disabled);
            return out;
        });
        // body orderNo, amount (what the order pays), pictures (the vouchers' addresses, comma
        // separated, each an uploaded file): the vouchers are kept on the order, which is then paying
        r.post("pay/adv/offline", req -> {
            JSONObject user = req.user();
            JSONObject order = OrderRoutes.order(req, user, req.need("orderNo"));
            if (!awaitingPayment(order)) throw new ApiError(4020, "当前订单不能支付预付款");
            if (new BigDecimal(req.need("amount")).compareTo(amount(req.state(), order)) != 0) {
                throw new ApiError(4023, "支付金额不正确");
            }
            JSONArray vouchers = new JSONArray();
            for (String picture : req.need("pictures").split(",")) {
                String key = picture.substring(picture.lastIndexOf('/') + 1);
                if (!req.state().files().containsKey(key)) throw new ApiError(4025, "转账凭证未上传");
                vouchers.add(picture.trim());
            }
            order.put("vouchers", vouchers);
            OrderRoutes.setStatus(order, "PAYING", "转账凭证已提交，待平台确认");
            return null;
        });
    }

    /** The order waits for its advance payment: USER once audited, DEALER once the bank audited it, the platform's once signed. */
    static boolean awaitingPayment(JSONObject order) {
        String status = order.getString("orderStatus");
        switch (String.valueOf(order.getString("orderType"))) {
            case "USER":
                return "AUDITED".equals(status);
            case "DEALER":
                return "BANK_AUDITED".equals(status);
            default:
                return "SIGNED".equals(status);
        }
    }

    /** What the order pays up front: the advance payment, with the service fee for the platform's orders. */
    static BigDecimal amount(State state, JSONObject order) {
        JSONObject style = Json.find(state.list("styles"), "id", order.getString("styleId"));
        BigDecimal amount = new BigDecimal(style.getString("advancePayment"));
        if ("PLATFORM".equals(order.getString("orderType")) && order.getString("servicePrice") != null) {
            amount = amount.add(new BigDecimal(order.getString("servicePrice")));
        }
        return amount;
    }
}
