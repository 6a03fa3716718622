/*
 * Formats dates with a caller-given pattern and parses strict yyyy-MM-dd text. Each call builds
 * its own Chinese-locale SimpleDateFormat, so no formatter is shared between threads.
 */
package com.ralletix.car.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Parses a yyyy-MM-dd date; null when the text is not one.
     */
    public static Date parseDate(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Non-lenient parsing rejects impossible dates such as 2023-02-30 instead of rolling
            // them over into March.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // A null date, or characters left after the date as in "2023-01-05x", counts as
            // failure and comes back as null through the catch below.
            if (date == null || position.getIndex() != text.length()) {
                throw new ParseException(text, position.getIndex());
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }
}
