/*
 * Backend stand-in (stubserver): an answer sent as is, without the {"code","msg","data"} envelope
 * (the upload host's and the payment gateway's replies, web pages).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Raw {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw json(int status, Object value) {
        return new Raw(status, "application/json; charset=utf-8",
                com.alibaba.fastjson.JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Raw html(String page) {
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public Raw header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** A success whose data is JSON null, which the app reads as the text "null". */
    public static Raw nullData() {
        return new Raw(200, "application/json; charset=utf-8",
                "{\"code\":200,\"msg\":\"success\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
    }
}
