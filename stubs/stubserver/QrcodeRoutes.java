/*
 * Backend stand-in (stubserver): the QR-code loan flow. A store's QR code carries the code of an
 * offer (a car style the store sells, valid for a time). For an offer the user places an order,
 * submits the applicant's data (the audit) and has it examined; without an offer the user applies
 * for a personal or enterprise qualification the same way. Each examination keeps its state
 * (0 under review, 1 passed, 2 refused). Supplements (social security, housing fund) are entered
 * on this stand-in's own pages, reached with a one-time ticket.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class QrcodeRoutes {
    private QrcodeRoutes() {
    }

    /** Order states under review: a user with such an order places no other. */
    private static final List<String> IN_REVIEW = Arrays.asList("CREATED", "PRE_AUDITED");
    private static final List<String> SUPPLEMENTS = Arrays.asList("social", "gjj");

    static void register(Router r) {
        // the offer of a scanned store code
        r.get("loan/audit/{code}", req -> {
            JSONObject user = req.user();
            JSONObject out = Json.copy(offer(req.state(), "qrCode", req.path("code")));
            out.remove("validUntil");
            out.put("mobile", user.getString("mobile"));
            return out;
        });
        // query provenceCode, cityCode (the store's): the cities of that province a car can be
        // registered in
        r.get("common/licence/plate/city", req -> {
            String province = req.need("provenceCode");
            JSONObject city = Json.need(req.state().list("cities"), "cityCode", req.need("cityCode"), "城市不存在");
            if (!province.equals(city.getString("provinceCode"))) throw new ApiError(400, "城市不在该省份");
            JSONArray out = new JSONArray();
            for (Object o : Json.filter(req.state().list("cities"), c -> province.equals(c.getString("provinceCode")))) {
                out.add(Json.pick((JSONObject) o, "cityCode", "cityName", "carLicenseInitials"));
            }
            return out;
        });
        // the number of the user's order under review, or null
        r.get("loan/order/check", req -> {
            JSONObject order = inReview(req.state(), req.user());
            return order == null ? Raw.nullData() : order.getString("orderNo");
        });
        // body auditId, carRegisteredCityCode, deliverType (1 at the store, 2 delivered to
        // deliverAddress), delivererId and delivererType (the store that hands the car over)
        r.post("loan/order", req -> {
            JSONObject user = req.user();
            if (!user.getBooleanValue("realName")) throw new ApiError(4011, "请先完成实名认证");
            JSONObject offer = offer(req.state(), "id", req.need("auditId"));
            if (inReview(req.state(), user) != null) throw new ApiError(4059, "您有正在审核中的订单");
            JSONObject city = Json.need(req.state().list("cities"), "cityCode", req.need("carRegisteredCityCode"), "上牌城市不存在");
            if (!city.getString("provinceCode").equals(offer.getString("provenceCode"))) throw new ApiError(400, "该城市不能上牌");
            String shopId = req.arg("delivererId") != null ? req.arg("delivererId") : offer.getString("allotCarDealerId");
            Json.need(req.state().list("shops"), "id", shopId, "门店不存在");
            String deliverType = req.need("deliverType");
            if ("2".equals(deliverType) && isBlank(req.arg("deliverAddress"))) throw new ApiError(400, "请填写提车地址");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JSONObject order = new JSONObject(true);
            order.put("orderNo", req.state().newNo("L"));
            order.put("orderType", "USER");
            order.put("styleId", offer.getString("carStylingId"));
            order.put("orderStatus", "CREATED");
            order.put("orderArchiveStatus", "");
            order.put("dateCreated", now);
            order.put("faceFlag", false);
            order.put("servicePrice", offer.getString("servicePrice"));
            order.put("shopId", shopId);
            order.put("auditId", offer.getString("id"));
            order.put("licenceCityCode", city.getString("cityCode"));
            order.put("deliverType", deliverType);
            order.put("deliverAddress", req.arg("deliverAddress"));
            JSONObject step = new JSONObject(true);
            step.put("status", "CREATED");
            step.put("statusDesc", "订单已提交");
            step.put("time", now);
            order.put("progress", new JSONArray(Arrays.asList((Object) step)));
            req.state().list(user, "orders").add(0, order);
            return Json.pick(order, "orderNo", "orderType");
        });
        // body orderNo (an order under review) or applyType (1 enterprise, 2 personal); bankCardNo,
        // bankPhone, mobile, address, cityCode: the applicant's data
        r.post("loan/audit", req -> {
            JSONObject target = application(req);
            if (target.containsKey("examination")) throw new ApiError(4063, "资料已提交审核");
            if (!req.need("bankCardNo").matches("\\d{16,19}")) throw new ApiError(4061, "银行卡号不正确");
            for (String phone : new String[]{"bankPhone", "mobile"}) {
                if (!req.need(phone).matches("1\\d{10}")) throw new ApiError(400, "手机号格式不正确");
            }
            JSONObject audit = new JSONObject(true);
            for (String f : new String[]{"bankCardNo", "bankPhone", "mobile", "address", "cityCode"}) audit.put(f, req.need(f));
            target.put("audit", audit);
            return null;
        });
        // body orderNo or applyType: the examination of the data submitted for it
        r.post("loan/examine", req -> {
            JSONObject target = application(req);
            if (target.getJSONObject("audit") == null) throw new ApiError(4062, "请先提交资质资料");
            if (target.containsKey("examination")) throw new ApiError(4063, "资料已提交审核");
            JSONObject ex = new JSONObject(true);
            ex.put("state", 0);
            ex.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            target.put("examination", ex);
            return null;
        });
        // the state of the user's qualification examination, or null when there is none
        r.get("loan/lookresult", req -> {
            JSONObject q = req.user().getJSONObject("qualification");
            JSONObject ex = q == null ? null : q.getJSONObject("examination");
            return ex == null ? Raw.nullData() : ex.getInteger("state");
        });
        // type social or gjj: the page the user enters the data on (with a one-time ticket) and
        // the address that page goes to once the data is in
        r.get("loan/supplement/{type}", req -> {
            JSONObject user = req.user();
            String type = supplementType(req);
            JSONObject ticket = new JSONObject(true);
            ticket.put("ticket", req.state().hex(8));
            ticket.put("userId", user.getString("userId"));
            ticket.put("type", type);
            req.state().list("supplementTickets").add(ticket);
            String base = "http://" + req.header("Host") + "/supplement/" + type;
            JSONObject out = new JSONObject(true);
            out.put(type + "url", base + "?ticket=" + ticket.getString("ticket"));
            out.put(type + "RedirectUrl", base + "/done");
            return out;
        });
        r.get("supplement/{type}", req -> {
            String type = supplementType(req);
            return Raw.html("<html><body><form method=\"post\" action=\"/supplement/" + type + "\">"
                    + "<input type=\"hidden\" name=\"ticket\" value=\"" + req.need("ticket").replaceAll("\\W", "") + "\"/>"
                    + "<p>账号 <input name=\"account\"/></p><p>密码 <input name=\"password\" type=\"password\"/></p>"
                    + "<button type=\"submit\">提交</button></form></body></html>");
        });
        // form ticket, account, password: the data is stored for the ticket's user, once
        r.post("supplement/{type}", req -> {
            String type = supplementType(req);
            JSONObject ticket = Json.find(req.state().list("supplementTickets"), "ticket", req.need("ticket"));
            if (ticket == null || !type.equals(ticket.getString("type"))) throw new ApiError(4065, "页面已失效");
            if (isBlank(req.arg("account")) || isBlank(req.arg("password"))) throw new ApiError(400, "请输入账号和密码");
            req.state().list("supplementTickets").remove(ticket);
            JSONObject user = req.state().userById(ticket.getString("userId"));
            JSONObject s = new JSONObject(true);
            s.put("type", type);
            s.put("account", req.arg("account"));
            s.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            req.state().list(user, "supplements").add(s);
            Raw out = new Raw(302, "text/plain; charset=utf-8", new byte[0]);
            out.headers.put("Location", "/supplement/" + type + "/done");
            return out;
        });
        r.get("supplement/{type}/done", req -> Raw.html("<html><body><p>提交成功</p></body></html>"));
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String supplementType(Req req) {
        String type = req.path("type");
        if (!SUPPLEMENTS.contains(type)) throw new ApiError(404, "资料类型不存在");
        return type;
    }

    private static JSONObject inReview(State state, JSONObject user) {
        for (Object o : state.list(user, "orders")) {
            JSONObject order = (JSONObject) o;
            if ("USER".equals(order.getString("orderType")) && IN_REVIEW.contains(order.getString("orderStatus"))) return order;
        }
        return null;
    }

    /** What the applicant's data belongs to: the order under review, or the qualification of applyType. */
    private static JSONObject application(Req req) {
        JSONObject user = req.user();
        if (req.arg("orderNo") != null) {
            JSONObject order = OrderRoutes.order(req, user, req.arg("orderNo"));
            if (!IN_REVIEW.contains(order.getString("orderStatus"))) throw new ApiError(4064, "订单已审核");
            return order;
        }
        String type = req.need("applyType");
        if (!type.equals("1") && !type.equals("2")) throw new ApiError(400, "申请类型不正确");
        JSONObject q = user.getJSONObject("qualification");
        if (q == null || (!type.equals(q.getString("applyType")) && !q.containsKey("examination"))) {
            q = new JSONObject(true);
            q.put("applyType", type);
            user.put("qualification", q);
        }
        return q;
    }

    /** The stores' offers, one for each car style sold in a store's city, found by field. */
    private static JSONObject offer(State state, String field, String value) {
        JSONObject offer;
        synchronized (state) {
            JSONArray offers = state.list("qrOffers");
            if (offers.isEmpty()) {
                for (Object o : state.list("shops")) {
                    for (Object s : state.list("styles")) offers.add(newOffer(state, (JSONObject) o, (JSONObject) s));
                }
                offers.removeIf(a -> a == null);
            }
            offer = Json.find(offers, field, value);
        }
        if (offer == null) throw new ApiError(404, "二维码无效，请扫描门店购车二维码");
        if (offer.getString("validUntil").compareTo(State.day(0)) < 0) throw new ApiError(4060, "购车方案已过期");
        return offer;
    }

    private static JSONObject newOffer(State state, JSONObject shop, JSONObject style) {
        String cityCode = shop.getString("cityCode");
        if (!Json.strings(style.getJSONArray("cities")).contains(cityCode)) return null;
        JSONObject car = CarRoutes.record(state, style);
        JSONObject city = Json.find(state.list("cities"), "cityCode", cityCode);
        JSONObject a = new JSONObject(true);
        a.put("id", String.valueOf(state.nextSerial()));
        a.put("qrCode", "QR" + shop.getString("id") + style.getString("id"));
        a.put("orderSkuId", style.getString("id"));
        a.put("carStylingId", style.getString("id"));
        a.put("carColor", style.getString("color"));
        a.put("carSeriesName", car.getString("brand") + " " + car.getString("series"));
        a.put("carStylingName", style.getString("styling"));
        a.put("guidePrice", style.getString("guidePrice"));
        a.put("advancePayment", style.getString("advancePayment"));
        a.put("monthlyPayment", style.getString("monthlyPayment"));
        a.put("periods", style.getString("periods"));
        a.put("image", style.getString("picture"));
        // the store's service fee: 2% of the guide price
        a.put("servicePrice", String.valueOf(Math.round(Double.parseDouble(style.getString("guidePrice")) * 0.02)));
        a.put("orderSellerType", "DEALER");
        a.put("allotCarDealerId", shop.getString("id"));
        a.put("storeName", shop.getString("storeName"));
        a.put("allotCarDealerAddress", shop.getString("address"));
        a.put("contactName", shop.getString("name"));
        a.put("contact", shop.getString("phone"));
        a.put("provenceCode", city.getString("provinceCode"));
        a.put("cityCode", cityCode);
        a.put("validUntil", State.day(30));
        return a;
    }
}
