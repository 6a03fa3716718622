/*
 * Maps a throwable to a ResponseException by testing its type in a fixed order and returning at
 * the first match. A ResponseException passes through unchanged, and a ServerException keeps its
 * own code and message. Other known kinds get one of the local codes below with a fixed message,
 * and anything unmatched becomes UNKNOWN.
 */
package com.ralletix.car.http;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;
import com.ralletix.car.http.exception.ResponseException;
import com.ralletix.car.http.exception.ServerException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns a failure of the request itself (no answer, an HTTP error status, an unreadable answer)
 * into the ResponseException the subscribers hand to onError.
 */
public class ExceptionHandle {

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误（连不上服务器），与无网络同码
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1003;
    /**
     * 证书出错
     */
    public static final int SSL_ERROR = 1005;
    /**
     * 连接超时
     */
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseException handleException(Throwable e) {
        // Checked first so an error already built, such as the no-network one with 1002, keeps its
        // code instead of falling through to UNKNOWN.
        if (e instanceof ResponseException) {
            return (ResponseException) e;
        }
        if (e instanceof HttpException) {
            // The HTTP status goes into the text, not the code. For example, status 404 yields
            // code 1003 with the text "网络错误(404)".
            return new ResponseException(HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // The server's own code is kept, so onError sees it just as it would for a business
            // error.
            return new ResponseException(serverException.code, serverException.message);
        }
        // Gson, fastjson and org.json failures all map to the same PARSE_ERROR.
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof org.json.JSONException) {
            return new ResponseException(PARSE_ERROR, "解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseException(TIMEOUT_ERROR, "连接超时");
        }
        // An unreachable server and an unknown host are treated alike.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseException(NETWORK_ERROR, "连接失败");
        }
        if (e instanceof SSLException) {
            return new ResponseException(SSL_ERROR, "证书验证失败");
        }
        // Also reached for null, since instanceof is false for null.
        return new ResponseException(UNKNOWN, "未知错误");
    }
}
