/*
 * Backend stand-in (stubserver): one request as a route handler sees it (see Router for the list of
 * helpers).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public static final String TOKEN_HEADER = "X-SessionToken-With";

    public final String method;
    public final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> query;
    private final Map<String, String> headers;
    private final byte[] bytes;
    private final String contentType;
    private final State state;
    private JSONObject body;
    private Map<String, byte[]> parts;

    public Req(String method, String path, String rawQuery, Map<String, String> headers, byte[] bytes, State state) {
        this.method = method;
        this.path = path;
        this.query = parseForm(rawQuery);
        this.headers = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            this.headers.put(e.getKey().toLowerCase(), e.getValue());
        }
        this.bytes = bytes == null ? new byte[0] : bytes;
        String ct = this.headers.get("content-type");
        this.contentType = ct == null ? "" : ct.toLowerCase();
        this.state = state;
    }

    public State state() {
        return state;
    }

    public String path(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public byte[] bytes() {
        return bytes;
    }

    /** The JSON body, or the form fields, as one object (empty when there is none). */
    public synchronized JSONObject body() {
        if (body == null) {
            body = new JSONObject(true);
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (contentType.contains("json") || text.startsWith("{")) {
                if (!text.isEmpty()) body = JSON.parseObject(text);
            } else if (contentType.contains("x-www-form-urlencoded")) {
                body.putAll(parseForm(text));
            } else if (contentType.contains("multipart/form-data")) {
                for (Map.Entry<String, byte[]> e : parts().entrySet()) {
                    body.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
                }
            }
        }
        return body;
    }

    /** A value from the path, else the query, else the body (as text); null when absent. */
    public String arg(String name) {
        if (params.containsKey(name)) return params.get(name);
        if (query.containsKey(name)) return query.get(name);
        Object v = body().get(name);
        return v == null ? null : String.valueOf(v);
    }

    /** Like arg, but a missing or empty value answers 400. */
    public String need(String name) {
        String v = arg(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, "缺少参数: " + name);
        return v.trim();
    }

    public int intArg(String name, int def) {
        String v = arg(name);
        try {
            return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式错误: " + name);
        }
    }

    public double numArg(String name, double def) {
        String v = arg(name);
        try {
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数格式错误: " + name);
        }
    }

    /** The signed-in user of a TOKEN call; without a valid session token the answer is 403. */
    public JSONObject user() {
        JSONObject u = optUser();
        if (u == null) throw new ApiError(403, "登录已失效，请重新登录");
        return u;
    }

    public JSONObject optUser() {
        return state.userByToken(header(TOKEN_HEADER));
    }

    /** The parts of a multipart/form-data body, by field name. */
    public synchronized Map<String, byte[]> parts() {
        if (parts == null) {
            parts = new LinkedHashMap<>();
            int b = contentType.indexOf("boundary=");
            if (b >= 0) {
                // the boundary keeps its case, so it is read from the header as sent
                String boundary = header("content-type").substring(b + 9).split(";")[0].replace("\"", "").trim();
                splitParts(("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private void splitParts(byte[] delim) {
        int pos = indexOf(bytes, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') break;
            int headEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(bytes, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(bytes, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // the CRLF before the delimiter
            int n = head.indexOf("name=\"");
            if (n >= 0 && dataEnd >= dataStart) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(bytes, dataStart, dataEnd - dataStart);
                parts.put(name, out.toByteArray());
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                m.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }
}
