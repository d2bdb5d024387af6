/*
 * Converts between day strings, server date-time strings and millisecond timestamps. Every parse
 * goes through the private parse, which turns null or unreadable text into null, so the public
 * methods return 0, false or the input text instead of throwing. Each call makes its own formatter
 * with Locale.CHINA. Calendar fields are read through field in the default time zone.
 */
package com.selleto.lib.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and time stamps. Day strings are "yyyy-MM-dd" (one-digit month and day are read
 * too); the server writes times as "2017/5/6 0:00:00".
 */
public class DateUtils {
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    /**
     * Used to turn a millisecond span into days. A span that crosses a daylight-saving change is
     * an hour off, and the rounding in getDays absorbs that.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * The "yyyy-MM-dd" date moved by days and written in format, e.g. ("2020-05-03", 0,
     * "yyyy年MM月dd日") gives "2020年05月03日"; unparseable text is returned as it is.
     */
    public static String getDateAfterAdd(String date, int days, String format) {
        Date parsed = parse(date, DAY_FORMAT);
        if (parsed == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        // Calendar carries over into the next month and year, so ("2020-01-31", 1, "yyyy-MM-dd")
        // gives "2020-02-01".
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * The year in the text ("2018" or "2018年") plus years, e.g. ("2018年", -1) gives "2017".
     */
    public static String getYearAfterAdd(String year, int years) {
        // Every non-digit is removed before parsing, so "2018年" reads as 2018. Text with no digits
        // reads as 0, so ("", 1) gives "1".
        return String.valueOf(StringUtils.parseInt(year.replaceAll("\\D", "")) + years);
    }

    /**
     * Millis of date read with format; 0 if it cannot be read.
     */
    public static long formatToLong(String date, String format) {
        Date parsed = parse(date, format);
        return parsed == null ? 0 : parsed.getTime();
    }

    /**
     * Whole days from startDate to endDate ("yyyy-MM-dd"): positive when endDate is later,
     * e.g. ("2017-05-06", "2017-05-09") gives 3; 0 if either cannot be read.
     */
    public static int getDays(String startDate, String endDate) {
        Date start = parse(startDate, DAY_FORMAT);
        Date end = parse(endDate, DAY_FORMAT);
        if (start == null || end == null) {
            return 0;
        }
        // The span is rounded, not truncated. A 23 hour span across a daylight-saving change still
        // counts as 1 day, where plain division would give 0.
        return (int) Math.round((end.getTime() - start.getTime()) / (double) DAY_MILLIS);
    }

    /**
     * True only when date1 is a later day than date2 ("yyyy-MM-dd").
     */
    public static boolean compareDate(String date1, String date2) {
        Date d1 = parse(date1, DAY_FORMAT);
        Date d2 = parse(date2, DAY_FORMAT);
        // Equal days give false, and so does any date that cannot be read.
        return d1 != null && d2 != null && d1.getTime() > d2.getTime();
    }

    public static int formatYear(long time) {
        return field(time, Calendar.YEAR);
    }

    /**
     * Month 1 to 12.
     */
    public static int formatMonth(long time) {
        // Calendar.MONTH counts from 0, so 1 is added.
        return field(time, Calendar.MONTH) + 1;
    }

    public static int formatDay(long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return formatYear(System.currentTimeMillis());
    }

    /**
     * Month 1 to 12.
     */
    public static int getCurrentMonth() {
        return formatMonth(System.currentTimeMillis());
    }

    public static int getCurrentDay() {
        return formatDay(System.currentTimeMillis());
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(String date) {
        return formatDate2Simple(date);
    }

    /**
     * The day of a server date as "yyyy-MM-dd", e.g. "2017/5/6 0:00:00" gives "2017-05-06";
     * other text is returned as it is, null as "".
     */
    public static String formatDate2Simple(String date) {
        if (date == null) {
            return "";
        }
        // The slash pattern is tried first. SimpleDateFormat accepts "5" for MM and ignores the "
        // 0:00:00" after the date, so the server form parses to its day.
        Date parsed = parse(date, "yyyy/MM/dd");
        if (parsed == null) {
            // Text already in "yyyy-MM-dd" falls through to this pattern and comes back with
            // two-digit month and day, so "2017-5-6" gives "2017-05-06".
            parsed = parse(date, DAY_FORMAT);
        }
        return parsed == null ? date : formatDate(parsed.getTime());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form chat messages carry.
     */
    public static String formatDateAndTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * The server's form "yyyy/M/d H:mm:ss", which QualityProblem.compareTo reads.
     */
    public static String formatDateAndTimeStyle2(long time) {
        // Month, day and hour are not padded, so midnight on 6 May 2017 gives "2017/5/6 0:00:00".
        return new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * Seconds as "mm:ss", or "H:mm:ss" from one hour up; 0 or less gives "00:00".
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        // Worked example: 3725 seconds gives hour 1, minute 3725 % 3600 = 125, then 125 / 60 = 2,
        // and second 3725 % 60 = 5, so the result is "1:02:05".
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hour, minute, second);
        }
        // Under an hour the minutes are padded too, so 65 gives "01:05".
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    private static int field(long time, int field) {
        // A new Calendar for each call, in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }

    private static Date parse(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter for each parse, because SimpleDateFormat keeps parse state between
            // calls.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
