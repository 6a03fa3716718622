/*
 * Unchecked, so it passes through Rx callbacks without being declared; the text given to super is
 * the same as response.
 */
package com.ralletix.car.http.exception;

/**
 * 请求失败：code 是服务器或 ExceptionHandle 给出的错误码（1002 表示无网络），response 是要提示给用户的文字
 */
public class ResponseException extends RuntimeException {

    public int code;
    public String response;

    public ResponseException(int code, String response) {
        super(response);
        this.code = code;
        this.response = response;
    }
}
