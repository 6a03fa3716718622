package com.zenbevio.secure.util;

/**
 * Formats card numbers (groups of 4: "6222 0000 1234") and mobile numbers (3-4-4:
 * "138 0013 8000"), keeping only digits, and moves the cursor so that it stays after the same
 * digit it followed before.
 */
public final class InputFormatter {
    public static final int CARD_MAX_DIGITS = 19;
    public static final int PHONE_DIGITS = 11;

    /**
     * A field's text and cursor, changed in place by the format methods.
     */
    public static class TextState {
        public String text;
        public int selection;

        public TextState(String text, int selection) {
            this.text = text == null ? "" : text;
            this.selection = selection;
        }
    }

    private InputFormatter() {
    }

    public static void formatCardNumber(TextState state) {
        format(state, CARD_MAX_DIGITS, new int[]{4, 8, 12, 16});
    }

    public static void formatPhone(TextState state) {
        format(state, PHONE_DIGITS, new int[]{3, 7});
    }

    public static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * A card number is 16 to 19 digits whose Luhn check digit is right.
     */
    public static boolean isCardNumber(String text) {
        String d = digits(text);
        if (!d.equals(text == null ? "" : text.replace(" ", "")) || d.length() < 16 || d.length() > CARD_MAX_DIGITS) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < d.length(); i++) {
            int n = d.charAt(d.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
        }
        return sum % 10 == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        String d = text == null ? "" : text.replace(" ", "");
        return d.matches("1[0-9]{10}");
    }

    private static void format(TextState state, int maxDigits, int[] breaks) {
        int cursor = Math.max(0, Math.min(state.selection, state.text.length()));
        int digitsBefore = digits(state.text.substring(0, cursor)).length();
        String d = digits(state.text);
        if (d.length() > maxDigits) {
            d = d.substring(0, maxDigits);
        }
        digitsBefore = Math.min(digitsBefore, d.length());
        StringBuilder out = new StringBuilder();
        int selection = 0;
        for (int i = 0; i < d.length(); i++) {
            for (int b : breaks) {
                if (i == b) {
                    out.append(' ');
                }
            }
            out.append(d.charAt(i));
            if (i + 1 == digitsBefore) {
                selection = out.length();
            }
        }
        state.text = out.toString();
        state.selection = selection;
    }
}
