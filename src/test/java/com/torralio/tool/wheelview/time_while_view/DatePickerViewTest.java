/*
 * Robolectric checks of the date picker and its wheels: each test builds its own view, lays it out
 * where touch is needed, drives it through setters or synthetic drags, and then checks the
 * reported date or the wheel position. The drag helper needs layout first, because it sizes each
 * item step from the wheel's height.
 */
package com.torralio.tool.wheelview.time_while_view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torralio.tool.wheelview.R;
import com.torralio.tool.wheelview.WheelView;
import com.torralio.tool.wheelview.adapter.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives a fixed 600 by 300 px size; without layout the wheel height stays 0, and drag would
     * not move the finger at all.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 300);
    }

    /** Drags the wheel by whole items: a negative count pulls it up, bringing later items. */
    private static void drag(WheelView wheel, int items) {
        // A wheel laid out alone at 300 px gives 100, so drag(wheel, 2) moves the finger from y
        // 150 to 350.
        float step = wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 150 + items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 150 + items * step, 0));
    }

    @Test
    public void turningTheMonthWheelReportsTheDateKeptInsideTheMonth() {
        DatePickerView picker = new DatePickerView(context);
        layout(picker);
        picker.setCurrentDate(2024, 1, 31);
        final List<String> dates = new ArrayList<>();
        picker.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                dates.add(year + "-" + month + "-" + day);
            }
        });
        // Pulling this wheel up one item moves the month from 1 to 2; February 2024 has no day 31,
        // so the expected date keeps the day inside the month at 29.
        drag((WheelView) picker.findViewById(R.id.wl_second), -1);
        // One drag gives two reports: first the starting date, then the new one.
        assertEquals("[2024-1-31, 2024-2-29]", dates.toString());
    }

    @Test
    public void daysPastEitherEndOfTheMonthCarryIntoTheNextOrPreviousMonth() {
        DatePickerView picker = new DatePickerView(context);
        // Day 32 of December 2023 carries into the first day of the next year.
        picker.setCurrentDate(2023, 12, 32);
        assertEquals("2024-1-1", picker.getShowYear() + "-" + picker.getShowMonth() + "-" + picker.getShowDay());
        // Day 0 of March is the day before the first, which is 29 February in the leap year 2024.
        picker.setCurrentDate(2024, 3, 0);
        assertEquals("2024-2-29", picker.getShowYear() + "-" + picker.getShowMonth() + "-" + picker.getShowDay());
        picker.changeCurrentDay(1);
        assertEquals("2024-3-1", picker.getShowYear() + "-" + picker.getShowMonth() + "-" + picker.getShowDay());
        // After the date moves to 1 March, index 0 of wl_third matches day 1.
        assertEquals(0, ((WheelView) picker.findViewById(R.id.wl_third)).getCurrentItem());
    }

    @Test
    public void aWheelStopsAtItsEndsUnlessCyclicAndStaysInsideAShorterRange() {
        WheelView wheel = new WheelView(context);
        NumericWheelAdapter minutes = new NumericWheelAdapter(context, 0, 59, "%02d");
        wheel.setViewAdapter(minutes);
        wheel.setVisibleItems(3);
        layout(wheel);
        // Dragging down two items from item 0 cannot go before the first item while the wheel is
        // not cyclic.
        drag(wheel, 2);
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCyclic(true);
        drag(wheel, 2);
        // Now that the wheel is cyclic, the same drag wraps back from 0 to 58.
        assertEquals(58, wheel.getCurrentItem());
        minutes.setData(1, 30);
        // The range 1 to 30 has 30 items, so 58 is pulled back to the last index, 29, whose text
        // is 30.
        assertEquals(29, wheel.getCurrentItem());
        assertEquals("30", minutes.getItemText(29));
    }
}
