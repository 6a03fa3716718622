/*
 * Checks NameValidator's rules: a name may hold only letters and Chinese characters, and a
 * password must be six to twenty characters mixing letters and digits.
 */
package com.ralletix.car.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NameValidatorTest {

    @Test
    public void nameIsLettersAndChineseOnly() {
        assertTrue(NameValidator.isValidName("张三Tom"));
        assertFalse(NameValidator.isValidName("张三1"));
        assertFalse(NameValidator.isValidName(""));
    }

    @Test
    public void passwordMixesLettersAndDigitsSixToTwenty() {
        assertTrue(NameValidator.isValidPassword("abc123"));
        assertFalse(NameValidator.isValidPassword("123456"));
        assertFalse(NameValidator.isValidPassword("abcdef"));
        assertFalse(NameValidator.isValidPassword("ab12"));
        // This input is 21 characters long, one past the upper bound, and is checked through
        // isValid.
        assertFalse(NameValidator.isValid("a1234567890123456789x"));
    }
}
