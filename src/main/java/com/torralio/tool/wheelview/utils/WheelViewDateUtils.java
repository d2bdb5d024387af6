/*
 * Reads today's year, month and day from a fresh default Calendar on each call, and counts a
 * month's days from a cleared calendar set to day 1 of that month.
 */
package com.torralio.tool.wheelview.utils;

import java.util.Calendar;

/**
 * Today's date and month lengths for the date wheels; months are 1-based.
 */
public class WheelViewDateUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar numbers months from 0, so the +1 makes January 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Days in the month. A month outside 1..12 rolls into the next or previous year, so month 0
     * of 2024 is December 2023 and gives 31.
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day, so only the year, month and day set next count.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
