/*
 * Backend stand-in (stubserver): small helpers over fastjson values for route handlers.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Json {
    private Json() {
    }

    public interface Test {
        boolean ok(JSONObject o);
    }

    /** The first element whose field equals value (compared as text), or null. */
    public static JSONObject find(JSONArray list, String field, Object value) {
        if (list == null || value == null) return null;
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o != null && String.valueOf(value).equals(o.getString(field))) return o;
        }
        return null;
    }

    /** Like find, but 404 with msg when there is none. */
    public static JSONObject need(JSONArray list, String field, Object value, String msg) {
        JSONObject o = find(list, field, value);
        if (o == null) throw new ApiError(404, msg);
        return o;
    }

    public static JSONArray filter(JSONArray list, Test test) {
        JSONArray out = new JSONArray();
        if (list == null) return out;
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (test.ok(o)) out.add(o);
        }
        return out;
    }

    /** Page pageNum (from 1) of pageSize elements; an empty list past the end. */
    public static JSONArray page(JSONArray list, int pageNum, int pageSize) {
        JSONArray out = new JSONArray();
        if (pageSize <= 0) pageSize = 20;
        int from = Math.max(pageNum - 1, 0) * pageSize;
        for (int i = from; i < Math.min(from + pageSize, list.size()); i++) out.add(list.get(i));
        return out;
    }

    /** A deep copy, so an answer never hands out the stored object itself. */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T value) {
        return value == null ? null : (T) JSON.parse(JSON.toJSONString(value));
    }

    /** The object with only the named fields (copied). */
    public static JSONObject pick(JSONObject o, String... fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) {
            if (o.containsKey(f)) out.put(f, copy(o.get(f)));
        }
        return out;
    }

    public static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getString(i));
        return out;
    }
}
