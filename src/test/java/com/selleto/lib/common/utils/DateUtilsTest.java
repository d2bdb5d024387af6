/*
 * Pins the results of the DateUtils and DateUtil helpers the screens rely on: signed day gaps,
 * strict day comparison, adding days and years, parsing to millis and formatting back, and turning
 * seconds into a clock string.
 */
package com.selleto.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void dayDifferencesAreSignedAndCrossMonths() {
        // getDays(a, b) is positive when b is later (delay pickers, "3天后"/"2天前").
        assertEquals(3, DateUtils.getDays("2017-05-06", "2017-05-09"));
        assertEquals(-3, DateUtils.getDays("2017-05-09", "2017-05-06"));
        // 2016 is a leap year, so 28 February to 1 March spans the 29th, which makes 2 days.
        assertEquals(2, DateUtils.getDays("2016-2-28", "2016-3-1"));
        // countTwoDateGap(a, b) is a - b: "-3" reads as three days overdue.
        assertEquals("-3", DateUtil.countTwoDateGap("2017-05-03", "2017-05-06"));
        // July 6 minus May 6 is 31 days of May plus 30 of June, which gives "61", without a sign.
        assertEquals("61", DateUtil.countTwoDateGap("2017-07-06", "2017-05-06"));
        // compareDate is strictly later: today's next-day fetch stops only past today.
        assertTrue(DateUtils.compareDate("2017-05-07", "2017-05-06"));
        assertFalse(DateUtils.compareDate("2017-05-06", "2017-05-06"));
        assertFalse(DateUtils.compareDate("2017-05-05", "2017-05-06"));
        // Day values ignore the time of day.
        assertEquals(DateUtil.getChooseDayTime("2017-05-06"), DateUtil.getChooseDayTime("2017-05-06 18:30:00"));
        assertTrue(DateUtil.getChooseDayTime("2017-05-05") < DateUtil.getChooseDayTime("2017-05-06"));
    }

    @Test
    public void formatsAndReadsBackDates() throws Exception {
        // Input without padding such as "2020-5-3" is accepted, and the output pattern pads it to
        // "05" and "03".
        assertEquals("2020年05月03日", DateUtils.getDateAfterAdd("2020-5-3", 0, "yyyy年MM月dd日"));
        assertEquals("2017-01-01", DateUtils.getDateAfterAdd("2016-12-31", 1, "yyyy-MM-dd"));
        // Going back one day from 1 March 2016 lands on the leap day.
        assertEquals("2016-02-29", DateUtils.getDateAfterAdd("2016-03-01", -1, "yyyy-MM-dd"));
        assertEquals("2017", DateUtils.getYearAfterAdd("2018年", -1));

        // The result falls on 6 May 2017 at midnight, so the year, month and day read back as
        // 2017, 5 and 6.
        long time = DateUtils.formatToLong("2017/5/6 0:00:00", "yyyy/MM/dd hh:mm:ss");
        assertEquals(2017, DateUtils.formatYear(time));
        assertEquals(5, DateUtils.formatMonth(time));
        assertEquals(6, DateUtils.formatDay(time));
        assertEquals("2017-05-06", DateUtils.formatDate(time));
        // An empty string does not throw; it gives 0.
        assertEquals(0, DateUtils.formatToLong("", "yyyy-MM-dd"));

        assertEquals("2017-05-06", DateUtils.formatDate2Simple("2017/5/6 0:00:00"));
        // A value that is not a date-time is returned unchanged.
        assertEquals("30", DateUtils.formatDate2Simple("30"));

        // Chat times are read back with "yyyy-MM-dd HH:mm:ss", local problems with the pattern
        // QualityProblem.compareTo uses.
        long now = DateUtils.formatToLong("2019-03-05 14:07:09", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2019-03-05 14:07:09", DateUtils.formatDateAndTime(now));
        // The output is parsed back with "yyyy/M/dd H:mm:ss" and must give the same millis.
        assertEquals(now, new SimpleDateFormat("yyyy/M/dd H:mm:ss").parse(DateUtils.formatDateAndTimeStyle2(now)).getTime());

        // 65 s is 1 min 5 s, giving "01:05". 3725 s is 1 h, 2 min and 5 s, giving "1:02:05", where
        // the hours are not padded.
        assertEquals("01:05", DateUtils.secToTime(65));
        assertEquals("1:02:05", DateUtils.secToTime(3725));
    }
}
