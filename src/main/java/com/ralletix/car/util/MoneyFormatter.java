package com.ralletix.car.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额（元）换算成万元显示，最多两位小数，去掉末尾的0：如 "35000" 为 "3.5"
 */
public class MoneyFormatter {

    public static String formatWan(String yuan) {
        return format(yuan, RoundingMode.HALF_UP);
    }

    /**
     * For a "万起" starting price: the digits past two decimals are dropped, never rounded up.
     */
    public static String formatWanStart(String yuan) {
        return format(yuan, RoundingMode.DOWN);
    }

    /**
     * A null, empty or non-numeric amount comes back as given ("" for null).
     */
    private static String format(String yuan, RoundingMode mode) {
        if (yuan == null || yuan.trim().isEmpty()) {
            return StringUtils.nullToEmpty(yuan);
        }
        try {
            BigDecimal wan = new BigDecimal(yuan.trim()).divide(BigDecimal.valueOf(10000), 2, mode);
            return wan.compareTo(BigDecimal.ZERO) == 0 ? "0" : wan.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return yuan;
        }
    }
}
