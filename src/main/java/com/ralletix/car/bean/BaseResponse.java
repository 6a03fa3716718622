/*
 * Serializable response holder whose code starts at DEFAULT_ERROR_CODE (-1) until setCode runs, so
 * an unfilled response reads as an error.
 */
package com.ralletix.car.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public static final int DEFAULT_ERROR_CODE = -1;
    private int Code = DEFAULT_ERROR_CODE;
    private String Message;
    /**
     * Typed as Serializable so the whole response remains serializable.
     */
    private Serializable Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Serializable getData() {
        return Data;
    }

    public void setData(Serializable data) {
        this.Data = data;
    }
}
