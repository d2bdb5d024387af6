/*
 * Parses and formats "yyyy-MM-dd" day strings in the default time zone, using a new
 * SimpleDateFormat for every call. Days are compared through their midnight timestamps.
 */
package com.selleto.lib.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day-level helpers on "yyyy-MM-dd" strings.
 */
public class DateUtil {
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentTimeStr() {
        // A new formatter for each call, because SimpleDateFormat keeps internal state and is not
        // thread safe.
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * Start of the given day in millis, for comparing days; text after the date is ignored and
     * unparseable text gives 0.
     */
    public static long getChooseDayTime(String date) {
        if (date == null) {
            return 0;
        }
        try {
            // Parsing starts at the beginning of the text and stops after the date, so "2020-05-03
            // 12:00" gives midnight of 2020-05-03.
            return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Days from endDate to startDate as text: "3" when startDate is three days later, "-3" when
     * earlier; "0" if either cannot be parsed.
     */
    public static String countTwoDateGap(String startDate, String endDate) {
        if (startDate == null || endDate == null) {
            return "0";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA);
            // Both dates are read with the same formatter, so the same rules apply to both.
            long diff = format.parse(startDate).getTime() - format.parse(endDate).getTime();
            // The difference is divided as a double and rounded, so a 23 or 25 hour day at a
            // daylight-saving change still counts as one day. For example, 2020-05-06 minus
            // 2020-05-03 is 259200000 ms, which gives "3".
            return String.valueOf(Math.round(diff / (24 * 60 * 60 * 1000d)));
        } catch (ParseException e) {
            return "0";
        }
    }
}
