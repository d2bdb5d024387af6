/*
 * Turns server time strings into epoch milliseconds.
 */
package com.daltavia.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Util {

    /**
     * "yyyy-MM-dd HH:mm:ss" in the default time zone to milliseconds; 0 when it does not parse.
     */
    public static long getLongTime(String time) {
        try {
            // A new SimpleDateFormat on each call, so no format object is shared across threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
