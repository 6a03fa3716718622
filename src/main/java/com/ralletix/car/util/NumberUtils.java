/*
 * Parses trimmed text as an int and falls back to the default for null, non-numeric or
 * out-of-range text: " 42 " gives 42, while "4.2" gives the default.
 */
package com.ralletix.car.util;

/**
 * 数字解析
 */
public class NumberUtils {

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
