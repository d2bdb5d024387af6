/*
 * Shows a day/hour/minute picker made of three cyclic numeric wheels, reusing the view_date_picker
 * layout, and reports the chosen values through an optional callback. initData reads today's day,
 * the current hour and minute, and the current month's length before initView builds the wheels,
 * because the wheels are sized and positioned from those fields. setYearAndMonth resizes the day
 * wheel for another month, and the scroll listener reads all three wheels after each drag.
 */
package com.torralio.tool.wheelview.time_while_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torralio.tool.wheelview.OnWheelScrollListener;
import com.torralio.tool.wheelview.R;
import com.torralio.tool.wheelview.WheelView;
import com.torralio.tool.wheelview.adapter.NumericWheelAdapter;
import com.torralio.tool.wheelview.utils.WheelViewDateUtils;

import java.util.Calendar;

public class TimePickView extends LinearLayout {

    // 日
    private WheelView dayView;
    // 时
    private WheelView hourView;
    // 分
    private WheelView minView;

    private NumericWheelAdapter dayAdapter;
    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minAdapter;

    private int currentYear;
    private int currentMonth;
    /**
     * Number of days in currentYear/currentMonth, used as the upper bound of the day wheel.
     */
    private int currentDays;


    /**
     * Selected day (1-based), hour (0-23) and minute (0-59).
     */
    private int showDay, showHour, showMin;
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The day wheel starts at 1, so index+1 gives its value. The hour and minute wheels
            // start at 0, so their index is the value.
            showDay = dayView.getCurrentItem() + 1;
            showHour = hourView.getCurrentItem();
            showMin = minView.getCurrentItem();
            if (onWheelScrolledListenner != null) {
                // The callback receives plain ints rather than strings.
                onWheelScrolledListenner.getScrolledData(showDay, showHour, showMin);
            }
        }
    };
    private OnWheelScrolledListenner onWheelScrolledListenner;

    public TimePickView(Context context) {
        super(context);
        // initData has to run before initView, because initView reads currentDays and the show
        // fields to build and position the wheels.
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this);
        initData();
        initView();
    }

    public TimePickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this);
        initData();
        initView();
    }

    private void initData() {

        Calendar c = Calendar.getInstance();

        showDay = WheelViewDateUtils.getCurrentDay();
        // HOUR_OF_DAY gives 0-23, which matches the hour wheel's index directly.
        showHour = c.get(Calendar.HOUR_OF_DAY);
        showMin = c.get(Calendar.MINUTE);

        currentYear  = WheelViewDateUtils.getCurrentYear();
        currentMonth  = WheelViewDateUtils.getCurrentMonth();
        currentDays  = WheelViewDateUtils.getDaysByYearMonth(currentYear, currentMonth);

    }

    /**
     * Sets the month whose length bounds the day wheel, so a 28-day month gives items 1..28.
     * showDay is not changed here.
     */
    public void setYearAndMonth(int year , int month) {
        this.currentYear = year;
        this.currentMonth = month;
        this.currentDays = WheelViewDateUtils.getDaysByYearMonth(currentYear, currentMonth);
        if(dayAdapter != null){
            dayAdapter.setData(1, currentDays);
        }
    }

    public void setOnWheelScrolledListenner(OnWheelScrolledListenner onWheelScrolledListenner) {
        this.onWheelScrolledListenner = onWheelScrolledListenner;
        // Reports the current selection immediately, before any scroll happens.
        if (onWheelScrolledListenner != null) onWheelScrolledListenner.getScrolledData(showDay, showHour, showMin);
    }

    private void initView() {
        dayView = findViewById(R.id.wl_first);
        hourView = findViewById(R.id.wl_second);
        minView = findViewById(R.id.wl_third);

        // The day wheel runs 1..currentDays, so item showDay - 1 selects today.
        dayAdapter = new NumericWheelAdapter(getContext(), 1, currentDays, "%02d");
        dayAdapter.setLabel("\t日");
        dayView.setViewAdapter(dayAdapter);
        dayView.setCyclic(true);
        dayView.addScrollingListener(scrollListener);
        dayView.setCurrentItem(showDay - 1);

        // The hour wheel (0..23) and the minute wheel (0..59) start at 0, so the item index equals
        // the value.
        hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%02d");
        hourAdapter.setLabel("\t时");
        hourView.setViewAdapter(hourAdapter);
        hourView.setCyclic(true);
        hourView.addScrollingListener(scrollListener);
        hourView.setCurrentItem(showHour);

        minAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%02d");
        minAdapter.setLabel("\t分");
        minView.setViewAdapter(minAdapter);
        minView.setCyclic(true);
        minView.addScrollingListener(scrollListener);
        minView.setCurrentItem(showMin);

        // Each wheel shows five rows.
        dayView.setVisibleItems(5);
        hourView.setVisibleItems(5);
        minView.setVisibleItems(5);
    }


    public interface OnWheelScrolledListenner {
        void getScrolledData(int day, int hour, int min);
    }
}
