/*
 * Shows a year/month/day picker built from three cyclic numeric wheels and keeps the chosen date
 * in showYear, showMonth and showDay. The constructors inflate view_date_picker, bind the wheels
 * in initView, then fill them in initData, which needs the wheels already bound. Setters move the
 * wheels to a given date and roll an out-of-range month or day into the next or previous month or
 * year. The scroll listener reads the wheels back after each drag and passes the result to an
 * optional callback. The year wheel is centred on currentYear, so a year's item index is year -
 * currentYear + range.
 */
package com.torralio.tool.wheelview.time_while_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torralio.tool.wheelview.OnWheelScrollListener;
import com.torralio.tool.wheelview.R;
import com.torralio.tool.wheelview.WheelView;
import com.torralio.tool.wheelview.adapter.NumericWheelAdapter;
import com.torralio.tool.wheelview.utils.WheelViewDateUtils;

public class DatePickerView extends LinearLayout {
    public final String TAG = getClass().getName();

    /**
     * Half-width of the year wheel until setYearRange is called: the wheel spans currentYear-10 to
     * currentYear+10, which is 21 items, with the current year at index 10.
     */
    public static final int DEFAULT_YEAY_RANGER = 10;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;

    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;

    /**
     * Date last chosen on the wheels or through the setters. Month and day are 1-based, while
     * wheel items are 0-based.
     */
    private int showYear, showMonth, showDay;
    /**
     * Year at construction and the centre of the year wheel. Nothing in this class changes it
     * afterwards.
     */
    private int currentYear;
    // 年范围
    private int yearRange = -1;
    // 滚动监听
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            if(yearRange != -1){
                // Inverts the item mapping: with range 10, item 12 gives currentYear + 2.
                showYear = yearView.getCurrentItem() + currentYear - yearRange;
            }else{
                showYear = yearView.getCurrentItem() + currentYear - 10;
            }
            showMonth = monthView.getCurrentItem() + 1;
            // The day wheel is resized to the newly selected month before showDay is read, so a
            // day past the month's end reads as its last day.
            dayAdapter.setData(1, WheelViewDateUtils.getDaysByYearMonth(showYear, showMonth));
            showDay = dayView.getCurrentItem() + 1;
            if (onWheelScrolledListenner != null) {
                // The callback gets the numbers as strings without zero padding, so month 3
                // arrives as "3".
                onWheelScrolledListenner.getScrolledData(showYear + "", showMonth + "", showDay + "");
            }
            Log.d(TAG, "onScrollingFinished: 年:" + showYear + "月：" + showMonth + "日:" + showDay);
        }
    };
    private OnWheelScrolledListenner onWheelScrolledListenner;

    public DatePickerView(Context context) {
        super(context);
        // The layout must be inflated before initView looks up the wheel ids, and initView must
        // run before initData uses the wheels.
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this);
        initView();
        initData();
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this);
        initView();
        initData();
    }

    public void setOnWheelScrolledListenner(OnWheelScrolledListenner onWheelScrolledListenner) {
        this.onWheelScrolledListenner = onWheelScrolledListenner;
        // Reports the current selection at once, so a new listener does not have to wait for the
        // first scroll.
        if (onWheelScrolledListenner != null) onWheelScrolledListenner.getScrolledData(showYear + "", showMonth + "", showDay + "");
    }

    /**
     * After this call, every year-to-index conversion uses range in place of 10.
     */
    public void setYearRange(int range){
        this.yearRange = range;
        // Rebuilds the year wheel with range years either side of currentYear and selects the
        // item for showYear.
        yearAdapter.setData(currentYear - range, currentYear + range);
        // Example: with range 5 and showYear equal to currentYear - 1, the selected item is 4.
        yearView.setCurrentItem(showYear - currentYear + range);
    }

    /**
     * Year goes first because the month and day rollover read showYear and showMonth.
     */
    public void setCurrentDate(int year, int month, int day) {
        setCurrentYear(year);
        setCurrentMonth(month);
        setCurrentDay(day);
    }

    public void setCurrentYear(int year) {
        // Maps the year to its item index; for example, currentYear + 3 with no range set gives
        // item 13.
        int mYear ;
        if(yearRange != -1){
            mYear = year - currentYear + yearRange;
        }else{
            mYear = year - currentYear + 10;
        }
        yearView.setCurrentItem(mYear);
        showYear = year;
    }

    public void setCurrentMonth(int month){
        // A month past 12 wraps into the next year, so 13 becomes month 1 of showYear + 1. A month
        // below 1 wraps back, so 0 becomes 12 and -1 becomes 11 of showYear - 1.
        if (month > 12) {
            month = month % 12;
            setCurrentYear(showYear + 1);
        } else if (month < 1) {
            month = 12 + month;
            setCurrentYear(showYear - 1);
        }
        showMonth = month;

        monthView.setCurrentItem(month - 1);
        // Resizes the day wheel to the length of the new month.
        dayAdapter.setData(1, WheelViewDateUtils.getDaysByYearMonth(showYear, showMonth));
    }

    public void setCurrentDay(int day) {
        // Overflow moves into the next month: in a 30-day month, day 31 becomes 31 % 30 = 1 and
        // the month advances. Day 0 becomes the previous month's length plus 0, for example 30,
        // and the month steps back.
        int maxDay = WheelViewDateUtils.getDaysByYearMonth(showYear, showMonth);
        if (day > maxDay) {
            day = day % maxDay;
            setCurrentMonth(showMonth + 1);
        } else if (day < 1) {
            day = WheelViewDateUtils.getDaysByYearMonth(showYear, showMonth - 1) + day;
            setCurrentMonth(showMonth - 1);
        }
        showDay = day;
        dayView.setCurrentItem(day - 1);
    }

    /**
     * Shifts the selection by num days through setCurrentDay's rollover; for example, num -1 on
     * day 1 lands on the previous month's last day.
     */
    public void changeCurrentDay(int num) {
        setCurrentDay(showDay + num);
    }

    public interface OnWheelScrolledListenner {
        void getScrolledData(String year, String month, String day);
    }

    private void initData() {
        // Starts on today's date and anchors the year wheel on this year.
        showYear = WheelViewDateUtils.getCurrentYear();
        showMonth = WheelViewDateUtils.getCurrentMonth();
        showDay = WheelViewDateUtils.getCurrentDay();
        currentYear = showYear;

        yearAdapter = new NumericWheelAdapter(getContext(), currentYear - DEFAULT_YEAY_RANGER, currentYear + DEFAULT_YEAY_RANGER, "%02d");
        yearAdapter.setLabel(" 年");
        monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        monthAdapter.setLabel(" 月");
        dayAdapter = new NumericWheelAdapter(getContext(), 1, WheelViewDateUtils.getDaysByYearMonth(showYear, showMonth), "%02d");
        dayAdapter.setLabel(" 日");

        yearView.setViewAdapter(yearAdapter);
        // Item 10 of the currentYear-10..currentYear+10 wheel is currentYear itself.
        yearView.setCurrentItem(DEFAULT_YEAY_RANGER);
        yearView.setCyclic(true);
        yearView.addScrollingListener(scrollListener);
        monthView.setViewAdapter(monthAdapter);
        monthView.setCyclic(true);
        monthView.addScrollingListener(scrollListener);
        monthView.setCurrentItem(showMonth - 1);
        dayAdapter.setLabel(" 日");
        dayView.setViewAdapter(dayAdapter);
        dayView.setCyclic(true);
        dayView.addScrollingListener(scrollListener);
        dayView.setCurrentItem(showDay - 1);

        yearView.setVisibleItems(3);
        monthView.setVisibleItems(3);
        dayView.setVisibleItems(3);
        yearView.setShadowColor(0xFFEEEEEE, 0xD5D5D5, 0xD5D5D5);
        monthView.setShadowColor(0xFFEEEEEE, 0xD5D5D5, 0xD5D5D5);
        dayView.setShadowColor(0xFFEEEEEE, 0xD5D5D5, 0xD5D5D5);

    }

    private void initView() {
        yearView = findViewById(R.id.wl_first);
        monthView = findViewById(R.id.wl_second);
        dayView = findViewById(R.id.wl_third);
    }

    public int getShowYear() {
        return showYear;
    }

    public int getShowMonth() {
        return showMonth;
    }

    public int getShowDay() {
        return showDay;
    }
}
