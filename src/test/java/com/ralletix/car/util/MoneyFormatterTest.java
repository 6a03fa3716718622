/*
 * Checks formatting of yuan amounts as wan, and masking of phone numbers.
 */
package com.ralletix.car.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MoneyFormatterTest {

    @Test
    public void yuanShowsAsWan() {
        assertEquals("12.5", CommonUtils.formatTenThousand3("125000"));
        // 34567 yuan is 3.4567 wan: formatWan rounds it to 3.46 while formatWanStart cuts it to
        // 3.45. Zero loses its decimals and null gives an empty string.
        assertEquals("3.46", MoneyFormatter.formatWan("34567"));
        assertEquals("3.45", MoneyFormatter.formatWanStart("34567"));
        assertEquals("0", MoneyFormatter.formatWan("0.00"));
        assertEquals("", MoneyFormatter.formatWan(null));
    }

    @Test
    public void phoneIsMaskedInTheMiddle() {
        assertEquals("138****5678", CommonUtils.maskPhone("13812345678"));
    }
}
