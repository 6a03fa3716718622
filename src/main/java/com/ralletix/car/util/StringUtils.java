/*
 * Turns a null string into the empty string; any other string passes through unchanged.
 */
package com.ralletix.car.util;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
