/*
 * Backend stand-in (stubserver): the signed-in user's orders (USER loan orders under loan/order,
 * DEALER orders under pledge/order), their progress, confirming the car's receipt and the face
 * check that lets an order be paid.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(Router r) {
        // every order of the user, newest first
        r.get("loan/order/list", req -> {
            JSONObject user = req.user();
            PayRoutes.applyPaid(req.state(), user);
            JSONArray orders = Json.copy(req.state().list(user, "orders"));
            orders.sort((a, b) -> ((JSONObject) b).getString("dateCreated").compareTo(((JSONObject) a).getString("dateCreated")));
            JSONArray out = new JSONArray();
            for (Object o : orders) {
                out.add(Json.pick(view(req.state(), user, (JSONObject) o), "orderType", "orderNo", "carImage", "carBrandName",
                        "carSeriesName", "carColor", "carStylingName", "carPrice", "advancePayment", "monthlyPayment",
                        "orderStatus", "orderArchiveStatus", "faceFlag"));
            }
            return out;
        });
        // the user's and the platform's orders are read under loan/, the dealers' under pledge/
        r.get("loan/order/{orderNo}", req -> details(req, "USER", "PLATFORM"));
        r.get("pledge/order/{orderNo}", req -> details(req, "DEALER"));
        r.get("loan/order/{orderNo}/progress", req -> progress(req, "USER", "PLATFORM"));
        r.get("pledge/order/{orderNo}/progress", req -> progress(req, "DEALER"));
        // the user confirms receiving the car (only once the shop has handed it over)
        r.put("loan/order/{orderNo}/finished", req -> {
            JSONObject order = order(req, req.user(), req.path("orderNo"));
            if (!"CAR_RECEIVED".equals(order.getString("orderStatus"))) throw new ApiError(4030, "当前订单状态不能确认提车");
            setStatus(order, "CONFIRM_CAR_RECEIVED", "已完成提车");
            return null;
        });
        // face check before paying: body orderNo and the check's result (image or delta);
        // the user must have a real name
        r.post("loan/Recognition", req -> {
            JSONObject user = req.user();
            JSONObject order = order(req, user, req.need("orderNo"));
            if (!user.getBooleanValue("realName")) throw new ApiError(4011, "请先完成实名认证");
            if (isBlank(req.arg("image")) && isBlank(req.arg("imageBest")) && isBlank(req.arg("delta"))) {
                throw new ApiError(4031, "人脸识别数据为空");
            }
            order.put("faceFlag", true);
            JSONObject out = new JSONObject(true);
            out.put("orderNo", order.getString("orderNo"));
            out.put("faceFlag", true);
            out.put("result", "PASS");
            return out;
        });
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The user's order, or 404. */
    static JSONObject order(Req req, JSONObject user, String orderNo) {
        return Json.need(req.state().list(user, "orders"), "orderNo", orderNo, "订单不存在");
    }

    static void setStatus(JSONObject order, String status, String desc) {
        order.put("orderStatus", status);
        JSONObject step = new JSONObject(true);
        step.put("status", status);
        step.put("statusDesc", desc);
        step.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.getJSONArray("progress").add(step);
    }

    private static Object details(Req req, String... types) {
        JSONObject user = req.user();
        return view(req.state(), user, pathOrder(req, user, types));
    }

    private static Object progress(Req req, String... types) {
        return Json.copy(pathOrder(req, req.user(), types).getJSONArray("progress"));
    }

    /** The user's order named in the path, payments applied, or 404 when it is of another kind. */
    private static JSONObject pathOrder(Req req, JSONObject user, String... types) {
        PayRoutes.applyPaid(req.state(), user);
        JSONObject order = order(req, user, req.path("orderNo"));
        if (!Arrays.asList(types).contains(order.getString("orderType"))) throw new ApiError(404, "订单不存在");
        return order;
    }

    /** The order with its car, shop and customer, as the order screens read it. */
    static JSONObject view(State state, JSONObject user, JSONObject order) {
        JSONObject out = Json.pick(order, "id", "orderNo", "orderType", "orderStatus", "orderArchiveStatus", "dateCreated",
                "faceFlag", "servicePrice");
        out.put("id", order.getString("orderNo"));
        JSONObject style = Json.find(state.list("styles"), "id", order.getString("styleId"));
        JSONObject car = CarRoutes.record(state, style);
        out.put("carImage", car.getString("picture"));
        out.put("carBrandName", car.getString("brand"));
        out.put("carSeriesName", car.getString("series"));
        out.put("carStylingName", car.getString("styling"));
        out.put("carColor", style.getString("color"));
        out.put("carPrice", style.getString("price"));
        out.put("advancePayment", style.getString("advancePayment"));
        out.put("monthlyPayment", style.getString("monthlyPayment"));
        out.put("periods", style.getString("periods"));
        JSONObject shop = Json.find(state.list("shops"), "id", order.getString("shopId"));
        out.put("dealerInfo", shop == null ? new JSONObject() : Json.pick(shop, "id", "storeName", "address", "name", "phone"));
        JSONObject customer = new JSONObject(true);
        customer.put("name", user.getString("userName"));
        String id = user.getString("idCardNo");
        customer.put("idCardNo", id == null ? "" : id.replaceAll("^(\\d{6})\\d{8}(.{4})$", "$1********$2"));
        JSONObject card = Json.find(state.list(user, "cards"), "acquiescence", true);
        customer.put("bankCardNo", card == null ? "" : PayRoutes.cardView(card).getString("bankCardNo"));
        customer.put("phone", user.getString("mobile"));
        out.put("customerInfo", customer);
        out.put("bankName", card == null ? "" : card.getString("bankName"));
        out.put("bankCardNo", customer.getString("bankCardNo"));
        return out;
    }
}
