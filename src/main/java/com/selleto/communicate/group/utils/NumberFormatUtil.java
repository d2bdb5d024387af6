/*
 * Builds the Chinese numeral digit by digit from the decimal string, adding the unit of each
 * nonzero digit's place. The values 0 to 9 map straight to one digit, and values below 0 or from
 * 10000 up come back as Arabic digits.
 */
package com.selleto.communicate.group.utils;

/**
 * Numbers as Chinese numerals, e.g. 1 一, 10 十, 12 十二, 25 二十五, 105 一百零五.
 */
public class NumberFormatUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String formatInteger(int num) {
        if (num < 10 && num >= 0) {
            return DIGITS[num];
        }
        if (num >= 10000 || num < 0) {
            return String.valueOf(num);
        }
        String str = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < str.length(); i++) {
            int d = str.charAt(i) - '0';
            int unit = str.length() - 1 - i;
            // A run of zeros becomes a single 零 before the next nonzero digit and nothing at the
            // end: 1001 gives 一千零一 and 1000 gives 一千.
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // 十 rather than 一十 at the start
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
