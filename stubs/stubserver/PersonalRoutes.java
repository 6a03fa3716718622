/*
 * Backend stand-in (stubserver): the personal centre's traffic-violation lookup (ViolationinquiryModel):
 * each user's cars (the archive), the car last added or queried, and the violations of a car. The
 * traffic authority behind it is not rebuilt: a car's violations are worked out from its plate (how
 * many, which offence, where, when), so the same car always has the same record.
 *
 * A car (UserCar): id, name (brand and series), province, plateNumber, vin, engineNo, carSeriesId,
 * type ("01" large, "02" small, "15" trailer, "51"/"52" new-energy).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class PersonalRoutes {
    static final List<String> TYPES = Arrays.asList("01", "02", "15", "51", "52");

    /** Offences the lookup draws from: what, fine (元), points. */
    static final String[][] OFFENCES = {
            {"驾驶机动车违反道路交通信号灯通行", "200", "6"},
            {"机动车违反禁止标线指示", "200", "3"},
            {"不按规定停放机动车", "150", "0"},
            {"机动车通过路口时不按所需行进方向驶入导向车道", "100", "2"},
            {"驾驶机动车超过规定时速未达20%", "200", "3"},
    };

    static final String[] ROADS = {"建国路与东三环路口", "长安街西单路口", "京藏高速北沙滩桥", "中关村大街海淀桥南", "三里河路月坛南街路口"};

    private PersonalRoutes() {
    }

    static void register(Router r) {
        r.get("userCar/list", req -> Json.copy(req.state().list(req.user(), "cars")));
        // the car last added or queried; without cars 1002
        r.get("userCar/nearest", req -> {
            JSONObject user = req.user();
            JSONArray cars = req.state().list(user, "cars");
            JSONObject car = Json.find(cars, "id", user.getString("nearestCarId"));
            if (car == null && !cars.isEmpty()) car = cars.getJSONObject(0);
            if (car == null) throw new ApiError(1002, "暂无车辆");
            return Json.copy(car);
        });
        // body carSeriesId, vin, engineNo, province, plateNumber, type: the new car, first in the list
        r.post("userCar/save", req -> {
            JSONObject user = req.user();
            String province = req.need("province");
            String plate = req.need("plateNumber").toUpperCase();
            if (find(req, user, province, plate) != null) throw new ApiError(4010, "该车辆已添加");
            return Json.copy(save(req, user, new JSONObject(true), province));
        });
        // body userCarId
        r.post("userCar/delete", req -> {
            JSONObject user = req.user();
            JSONArray cars = req.state().list(user, "cars");
            cars.remove(Json.need(cars, "id", req.need("userCarId"), "车辆不存在"));
            return null;
        });
        // body plateProvince, plateNumber, vin, engineNo, type, carSeriesId, and userCarId for a stored
        // car: that car (or the one with this plate, or a new one) takes what was typed, and its
        // violations come back
        r.post("userCar/violation", req -> {
            JSONObject user = req.user();
            String province = req.need("plateProvince");
            String id = req.arg("userCarId");
            JSONObject car = id == null || id.isEmpty()
                    ? find(req, user, province, req.need("plateNumber").toUpperCase())
                    : Json.need(req.state().list(user, "cars"), "id", id, "车辆不存在");
            return violations(save(req, user, car == null ? new JSONObject(true) : car, province));
        });
    }

    private static JSONObject find(Req req, JSONObject user, String province, String plate) {
        for (Object o : req.state().list(user, "cars")) {
            JSONObject c = (JSONObject) o;
            if (province.equals(c.getString("province")) && plate.equals(c.getString("plateNumber"))) return c;
        }
        return null;
    }

    /** Checks the car's fields, writes them into car (a new one goes first in the list) and makes it the nearest. */
    private static JSONObject save(Req req, JSONObject user, JSONObject car, String province) {
        String plate = req.need("plateNumber").toUpperCase();
        if (!plate.matches("[A-Z][A-Z0-9]{4,5}")) throw new ApiError(4012, "车牌号格式不正确");
        String vin = req.need("vin").toUpperCase();
        if (vin.length() < 6) throw new ApiError(4013, "请输入正确的车辆识别号");
        String engineNo = req.need("engineNo").toUpperCase();
        if (engineNo.length() < 6) throw new ApiError(4014, "请输入正确的发动机号");
        String type = req.need("type");
        if (!TYPES.contains(type)) throw new ApiError(400, "车辆类型不正确");
        JSONObject series = Json.need(req.state().list("series"), "id", req.need("carSeriesId"), "车系不存在");
        JSONObject brand = Json.find(req.state().list("brands"), "id", series.getString("brandId"));
        if (!car.containsKey("id")) {
            car.put("id", String.valueOf(req.state().nextSerial()));
            req.state().list(user, "cars").add(0, car);
        }
        car.put("name", (brand == null ? "" : brand.getString("name") + " ") + series.getString("name"));
        car.put("province", province);
        car.put("plateNumber", plate);
        car.put("vin", vin);
        car.put("engineNo", engineNo);
        car.put("carSeriesId", series.getString("id"));
        car.put("type", type);
        user.put("nearestCarId", car.getString("id"));
        return car;
    }

    /**
     * The car's violations: as many as the plate's digits add up to, modulo 4; the n-th takes its
     * offence from the n-th character, its place from the VIN, and lies (n + 1) * 23 days back.
     */
    static JSONArray violations(JSONObject car) {
        String plate = car.getString("plateNumber");
        int count = 0;
        for (char c : plate.toCharArray()) {
            if (Character.isDigit(c)) count += c - '0';
        }
        count %= 4;
        String vin = car.getString("vin");
        JSONArray out = new JSONArray();
        for (int n = 0; n < count; n++) {
            String[] offence = OFFENCES[(plate.charAt(n) + n) % OFFENCES.length];
            JSONObject v = new JSONObject(true);
            v.put("time", State.day(-(n + 1) * 23) + " " + String.format("%02d:%02d", 8 + (plate.charAt(n) % 12), (vin.charAt(n) * 7) % 60));
            v.put("address", ROADS[(vin.charAt(vin.length() - 1 - n) + n) % ROADS.length]);
            v.put("content", offence[0]);
            v.put("money", offence[1]);
            v.put("score", offence[2]);
            out.add(v);
        }
        return out;
    }
}
