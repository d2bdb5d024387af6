/*
 * Converts yyyy-MM-dd day text to and from milliseconds in the phone's default time zone.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Day strings (yyyy-MM-dd) of the log reminders.
 */
public class TimeUtils {

    /**
     * Milliseconds of the day's start in the default time zone; 0 when the text is no date.
     */
    public static long dateToStamp(String s) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // parse reads from the start and ignores trailing text, so text with a time after the
            // day still gives the start of that day.
            return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String dateToStampNoHour() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
