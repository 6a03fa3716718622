/*
 * Unchecked exception that carries a public numeric code and message text.
 */
package com.ralletix.car.http.exception;

/**
 * 自定义服务器异常
 */

public class ServerException extends RuntimeException {
    public int code;
    /**
     * A separate field from Throwable's own message, so getMessage() does not return this value.
     */
    public String message;

}
