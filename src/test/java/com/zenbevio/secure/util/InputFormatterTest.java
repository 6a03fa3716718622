/*
 * Checks InputFormatter's in-place edits of a TextState, which holds text plus cursor, and its
 * card and mobile checks. Card numbers keep only digits, grouped in fours, up to nineteen digits.
 * Phones are grouped three-four-four, up to eleven digits. The cursor stays after the same digit
 * it followed.
 */
package com.zenbevio.secure.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InputFormatterTest {

    @Test
    public void cardNumberKeepsDigitsInGroupsOfFourAndTheCursorAfterItsDigit() {
        // Cursor after "6222a0" (5 digits typed so far: 6,2,2,2,0).
        InputFormatter.TextState s = new InputFormatter.TextState("6222a00001234", 6);
        InputFormatter.formatCardNumber(s);
        assertEquals("6222 0000 1234", s.text);
        assertEquals(6, s.selection);
    }

    @Test
    public void cardNumberStopsAtNineteenDigits() {
        InputFormatter.TextState s = new InputFormatter.TextState("62220000111122223333", 20);
        InputFormatter.formatCardNumber(s);
        // Twenty digits are cut to nineteen, and the cursor, past the end of the input, ends at
        // the end of the shorter text.
        assertEquals("6222 0000 1111 2222 333", s.text);
        assertEquals(s.text.length(), s.selection);
    }

    @Test
    public void phoneIsThreeFourFourAndElevenDigitsAtMost() {
        // Thirteen digits are cut to eleven, giving 138 0013 8000, and the cursor at 13 equals the
        // text's length.
        InputFormatter.TextState s = new InputFormatter.TextState("1380013800099", 13);
        InputFormatter.formatPhone(s);
        assertEquals("138 0013 8000", s.text);
        assertEquals(13, s.selection);
    }

    @Test
    public void cardNumberCheckWantsSixteenToNineteenDigitsAndTheLuhnDigit() {
        assertTrue(InputFormatter.isCardNumber("6222 0212 3456 7890 128"));
        // The first two numbers differ only in the final digit, so the Luhn check alone tells them
        // apart.
        assertFalse(InputFormatter.isCardNumber("6222 0212 3456 7890 129"));
        assertFalse(InputFormatter.isCardNumber("4111 1111 111"));
        // Eleven digits are too few, and dashes are not accepted as separators.
        assertFalse(InputFormatter.isCardNumber("4111-1111-1111-1111"));
    }

    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(InputFormatter.isMobile("138 0013 8000"));
        assertFalse(InputFormatter.isMobile("238 0013 8000"));
        assertFalse(InputFormatter.isMobile("138 0013 800"));
    }
}
