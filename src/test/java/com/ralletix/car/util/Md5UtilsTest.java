/*
 * Checks that Md5Utils gives the same MD5 hex digest in lower and upper case, and that toHexLower
 * matches md5Lower.
 */
package com.ralletix.car.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class Md5UtilsTest {

    @Test
    public void hexDigestInBothCases() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5Lower("123456"));
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", Md5Utils.md5Upper("123456"));
        assertEquals(Md5Utils.md5Lower("abc123"), Md5Utils.toHexLower("abc123"));
    }
}
