/*
 * Upload host stand-in (stubserver): answers the Qiniu SDK's form upload (multipart POST to the
 * host with the fields token, key, crc32 and file) the way the app reads it: {"key":..,"hash":..}.
 * It checks the upload token (issued by issueToken, the "fileToken" call: accessKey:sign:policy,
 * sign = HMAC-SHA1 of the policy with the seed's secret key, policy deadline not passed) and the
 * crc32, stores the bytes in memory (State.files) and serves them back on GET /<key>.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class UploadHost {
    private UploadHost() {
    }

    static void register(Router r) {
        r.post("", UploadHost::upload);
        r.get("{key}", req -> {
            byte[] data = req.state().files().get(req.path("key"));
            if (data == null) return Raw.json(404, error("no such file or directory"));
            return new Raw(200, "application/octet-stream", data);
        });
    }

    /** A Qiniu-style upload token for the seed's bucket, valid for an hour. */
    static String issueToken(State state) {
        JSONObject keys = state.object("qiniu");
        JSONObject policy = new JSONObject(true);
        policy.put("scope", keys.getString("bucket"));
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return keys.getString("accessKey") + ":" + sign(keys.getString("secretKey"), encoded) + ":" + encoded;
    }

    private static Object upload(Req req) throws Exception {
        String token = new String(req.parts().getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
        byte[] file = req.parts().get("file");
        if (file == null) return Raw.json(400, error("file is empty"));
        String[] t = token.split(":");
        JSONObject keys = req.state().object("qiniu");
        if (t.length != 3 || !t[0].equals(keys.getString("accessKey"))
                || !t[1].equals(sign(keys.getString("secretKey"), t[2]))) {
            return Raw.json(401, error("bad token"));
        }
        JSONObject policy = JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8));
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            return Raw.json(401, error("expired token"));
        }
        byte[] crc = req.parts().get("crc32");
        if (crc != null) {
            CRC32 c = new CRC32();
            c.update(file);
            if (!new String(crc, StandardCharsets.UTF_8).trim().equals(String.valueOf(c.getValue()))) {
                return Raw.json(406, error("crc32 not match"));
            }
        }
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
        byte[] etag = new byte[21];
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        String hash = b64(etag);
        byte[] keyPart = req.parts().get("key");
        String key = keyPart != null ? new String(keyPart, StandardCharsets.UTF_8) : hash;
        req.state().files().put(key, file);
        JSONObject out = new JSONObject(true);
        out.put("key", key);
        out.put("hash", hash);
        return Raw.json(200, out).header("X-Reqid", req.state().hex(8));
    }

    private static JSONObject error(String msg) {
        JSONObject o = new JSONObject();
        o.put("error", msg);
        return o;
    }

    private static String sign(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }
}
