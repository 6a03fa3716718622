/*
 * Hashes UTF-8 text with MD5 and writes the 16-byte digest as 32 hex characters, lower case from
 * md5Lower and toHexLower, upper case from md5Upper.
 */
package com.ralletix.car.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，十六进制输出
 */
public class Md5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String md5Lower(String text) {
        try {
            // Java platforms are required to support MD5, so the checked exception is only
            // rethrown as an unchecked one.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two characters, high nibble first; the 0xF mask removes sign
                // extension, so the byte -1 becomes "ff".
                out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[digest[i] & 0xF];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5Upper(String text) {
        return md5Lower(text).toUpperCase();
    }

    /**
     * The lower-case MD5 hex of text, as the login and register screens send passwords.
     */
    public static String toHexLower(String text) {
        return md5Lower(text);
    }
}
