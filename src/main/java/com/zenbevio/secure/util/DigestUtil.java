/*
 * Hashes bytes with MD5 and writes the 16-byte result as 32 lower-case hex characters. It returns
 * an empty string if the platform has no MD5.
 */
package com.zenbevio.secure.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lower-case hex.
 */
public class DigestUtil {

    public String digest(byte[] data) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                // High nibble first, then low nibble. The & 0xf drops sign extension, so byte -1
                // (0xff) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
