/*
 * Checks names and passwords against fixed patterns; null fails both checks.
 */
package com.ralletix.car.util;

import java.util.regex.Pattern;

/**
 * 输入校验：姓名只能是字母和汉字，密码必须是6-20位字母和数字的组合
 */
public class NameValidator {

    /**
     * One or more letters A–Z in either case or characters in the CJK range 4E00–9FA5, and nothing
     * else, so spaces and digits fail.
     */
    private static final Pattern NAME = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5]+$");
    /**
     * The lookaheads reject all-digit and all-letter text, so "abc123" passes while "123456" and
     * "abcdef" fail; the length must be 6 to 20.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * The password rule, under the name the password-change screen uses.
     */
    public static boolean isValid(String password) {
        return isValidPassword(password);
    }
}
