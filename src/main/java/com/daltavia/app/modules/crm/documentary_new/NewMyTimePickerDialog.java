/*
 * Shows a dialog for picking a date and time: a month stepper plus three cyclic wheels for day,
 * hour and minute, with two text inputs whose contents go to the commit listener. Builder.setDate
 * stores a Mytime in a static field. create() reads it into static year, month and seed values,
 * labels the stepper, builds the wheels and wires the buttons. A finished wheel scroll writes day,
 * hour and minute back into Mytime. The month buttons step Mytime's month once per tap, and
 * repeatedly while held through a timer that posts to a static Handler. The views, Mytime and the
 * derived numbers are static, so every Builder shares them and the latest create() rebinds them.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torralio.tool.wheelview.OnWheelScrollListener;
import com.torralio.tool.wheelview.WheelView;
import com.torralio.tool.wheelview.adapter.NumericWheelAdapter;
import com.daltavia.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A plain Dialog; all picker logic lives in Builder, which creates instances with the
 * common_dialog style.
 */
public class NewMyTimePickerDialog extends Dialog {

    public NewMyTimePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public NewMyTimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public NewMyTimePickerDialog(Context context) {
        super(context);
    }

    public static final String TAG = "NewMyTimePickerDialog";


    /**
     * Listens to both month buttons: touch starts and stops the hold-to-repeat timer, and click
     * performs the single step.
     */
    public static class Builder implements View.OnClickListener, View.OnTouchListener {
        private Context context;
        private String title;
        /**
         * Resource inflated by create(); filled in by setLayoutId(), which subclasses override.
         */
        protected int layoutId = 0;
        private ImageView dialog_close;
        private LinearLayout linearLayout;
        private OnCommitClickListener onCommitClickListener;
        private View view = null;
        private LayoutInflater inflater = null;

        private TextView titleView;
        private WheelView dayView;
        private WheelView hourView;
        private WheelView minView;

        private String title_top;


        private int mYear = 1996, mMonth = 0, mDay = 1;
        /**
         * Counts runs of task since the last press; reset to 0 on ACTION_UP or ACTION_CANCEL.
         */
        private int second = 0;

        private EditText edt_money, edt_money2;
        /**
         * Static so the static handler can reach them; each create() rebinds them to the newest
         * dialog's views.
         */
        private static TextView tv_year, tv_month;
        private LinearLayout ll_setmoney, ll_dateset, ll_line;
        /**
         * Shared selection for every Builder; null until setDate is called, and replaced by each
         * call.
         */
        public static Mytime mytime;
        /**
         * yearTime and monthTime hold the shown year and the 1-based month (3 for March); showDay,
         * showHour and showMin seed the wheels in getDataPick.
         */
        private static int yearTime, monthTime, showDay, showHour, showMin;
        /**
         * Values read from the wheels when the last scroll finished; 0 before the first scroll.
         */
        private int dayTime, hourTime, minTime;
        private static ImageButton btn_month_up, btn_month_down;
        /**
         * Id of the button last touched, which lets handleMessage pick the step direction.
         */
        private static int currentButtonId = 0;
        /**
         * The no-argument constructor binds this handler to the looper of the thread that first
         * initializes Builder.
         */
        private static Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Steps according to the button last touched (set in onTouch). Like onClick, it
                // refreshes the year label and the day wheel of the builder sent with the message.
                switch (currentButtonId) {
                    case R.id.btn_month_up:
                        monthTime = Integer.parseInt(mytime.addMonth(1));
                        tv_month.setText(monthTime + "月");
                        break;
                    case R.id.btn_month_down:
                        monthTime = Integer.parseInt(mytime.minusMonth(1));
                        tv_month.setText(monthTime + "月");
                        break;
                }
                tv_year.setText(yearTime + "年");
                // msg.obj carries the Builder that posted the message (task sends Builder.this),
                // and that Builder's day wheel is rebuilt for the new month.
                if (msg.obj instanceof Builder) {
                    ((Builder) msg.obj).initDay(yearTime, monthTime);
                }
            }

        };
        /**
         * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; once it is false, task stops
         * reposting itself.
         */
        private boolean taskSwitch = false;
        /**
         * Runs every 100 ms while the button is held. The first run is at 0 ms, so second passes 8
         * on the ninth run, about 800 ms in, and from then on each run sends one step message. A
         * shorter tap steps only through onClick.
         */
        private Runnable task = new Runnable() {
            public void run() {
                if (taskSwitch) {
                    //再次执行该线程
                    handler.postDelayed(this, 100);
                }
                second++;
                if (second > 8) {
                    //发送消息，进行数据加减处理
                    handler.obtainMessage(0, Builder.this).sendToTarget();
                }
            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        protected void setLayoutId() {
            layoutId = R.layout.my_next_time_picker;
        }

        /**
         * Resolves both resource ids through context.getText; title fills R.id.title and title_top
         * fills R.id.title_top when create() runs.
         */
        public Builder setTitle(int title, int title_top) {
            this.title = (String) context.getText(title);
            this.title_top = (String) context.getText(title_top);
            return this;
        }

        public Builder setTitle(String title, String title_top) {
            this.title = title;
            this.title_top = title_top;
            return this;
        }

        /**
         * Call this before create(), which attaches the commit handler only if this listener is
         * non-null.
         */
        public Builder setCommitButton(OnCommitClickListener onCommitClickListener) {
            this.onCommitClickListener = onCommitClickListener;
            return this;
        }

        /**
         * Writes the static mytime, so it affects every Builder; call it before create(), which
         * reads it.
         */
        public void setDate(long time) {
            mytime = new Mytime(time);
        }

        /**
         * position 1 or 4 hides the two money rows; pos 4 hides the title and gives the date block
         * margins of 45, 30, 45, 0. Other values leave these parts shown.
         */
        public NewMyTimePickerDialog create(final int position, int pos) {
            setLayoutId();

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NewMyTimePickerDialog dialog = new NewMyTimePickerDialog(context, R.style.common_dialog);
            View layout = inflater.inflate(layoutId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TextView) layout.findViewById(R.id.title);

            ll_dateset = (LinearLayout) layout.findViewById(R.id.ll_dateset);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the visible gap varies with screen density.
            linearParams.setMargins(45, 30, 45, 0);

            if (pos == 4) {
                titleView.setVisibility(View.GONE);
                ll_dateset.setLayoutParams(linearParams);
            }

            titleView.setText(title);
            ((TextView) layout.findViewById(R.id.title_top)).setText(title_top);

            edt_money = (EditText) layout.findViewById(R.id.edt_money);
            edt_money2 = (EditText) layout.findViewById(R.id.edt_money2);
            tv_year = (TextView) layout.findViewById(R.id.tv_year);
            tv_month = (TextView) layout.findViewById(R.id.tv_month);
            ll_setmoney = (LinearLayout) layout.findViewById(R.id.ll_setmoney);
            ll_line = (LinearLayout) layout.findViewById(R.id.ll_line);
            dialog_close = (ImageView) layout.findViewById(R.id.dialog_close);
            // ll is the container that receives the wheel view built by getDataPick.
            linearLayout = (LinearLayout) layout.findViewById(R.id.ll);

            btn_month_up = (ImageButton) layout.findViewById(R.id.btn_month_up);
            btn_month_down = (ImageButton) layout.findViewById(R.id.btn_month_down);

            // Calling the add methods with 0 only formats the current value, e.g. month index 2
            // gives "03", which parses to 3. Without setDate these fields keep their previous
            // values, 0 on first use.
            if (mytime != null) {
                yearTime = Integer.parseInt(mytime.addYear(0));
                monthTime = Integer.parseInt(mytime.addMonth(0));
                showDay = Integer.parseInt(mytime.addDay(0));
                showHour = Integer.parseInt(mytime.addHour(0));
                showMin = Integer.parseInt(mytime.addMin(0));
                tv_year.setText(yearTime + "年");
                tv_month.setText(monthTime + "月");
            }

            if (position == 1) {
                ll_setmoney.setVisibility(View.GONE);
                ll_line.setVisibility(View.GONE);
            }

            if (position == 4) {
                ll_setmoney.setVisibility(View.GONE);
                ll_line.setVisibility(View.GONE);
            }


            dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            // getDataPick reads inflater and the static seed values, so it has to run after they
            // are set above.
            linearLayout.addView(getDataPick());
            // Clicking commit does not dismiss the dialog; only dialog_close does that here.
            if (onCommitClickListener != null) {
                layout.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the shared mytime itself, so the listener sees the latest wheel
                        // and stepper values.
                        onCommitClickListener.onClick(dialog, mytime, edt_money.getText().toString(), edt_money2.getText().toString());
                    }
                });
            }

            btn_month_up.setOnClickListener(this);
            btn_month_down.setOnClickListener(this);

            // Touch drives hold-to-repeat, and the click listeners set just above drive the single
            // step.
            btn_month_up.setOnTouchListener(this);
            btn_month_down.setOnTouchListener(this);

            dialog.setContentView(layout);
            return dialog;
        }

        @Override
        public void onClick(View v) {

            // Requires mytime from setDate. Example: December (index 11) up gives index 0 and year
            // + 1, with yearTime updated inside addMonth; the day wheel is then rebuilt for the
            // new month's length.
            switch (v.getId()) {
                case R.id.btn_month_up:
                    monthTime = Integer.parseInt(mytime.addMonth(1));
                    tv_month.setText(monthTime + "月");
                    tv_year.setText(yearTime + "年");
                    initDay(yearTime, monthTime);
                    break;
                case R.id.btn_month_down:
                    monthTime = Integer.parseInt(mytime.minusMonth(1));
                    tv_month.setText(monthTime + "月");
                    tv_year.setText(yearTime + "年");
                    initDay(yearTime, monthTime);
                    break;
                default:
                    break;
            }

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stores the button so that handleMessage knows which direction to step.
            currentButtonId = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    taskSwitch = true;
                    // Starts the chain at once; task keeps reposting itself while taskSwitch is
                    // true.
                    handler.postDelayed(task, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    taskSwitch = false;
                    second = 0;
                    break;
            }

            // Returning false leaves the event to the button, so onClick still runs on release and
            // a held press ends with one more step.
            return false;
        }

        /**
         * Each wheel's index counts from its adapter's first value. Day starts at 1, so
         * index = value − 1; hour and minutes start at 0, so index = value.
         */
        private View getDataPick() {
            int curYear = yearTime;
            int curMonth = monthTime;
            int curDate = mDay;
            // Inflates a fresh wheel view on each call and keeps it in view; create() calls this
            // once per dialog.
            view = inflater.inflate(R.layout.wheel_date_picker, null);
            dayView = (WheelView) view.findViewById(R.id.day);
            initDay(yearTime, monthTime);
            dayView.setCyclic(true);
            dayView.addScrollingListener(scrollListener);

            hourView = (WheelView) view.findViewById(R.id.hour);
            NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 0, 23, "%02d");
            numericWheelAdapter2.setLabel("\t时");
            hourView.setViewAdapter(numericWheelAdapter2);
            hourView.setCyclic(true);
            hourView.addScrollingListener(scrollListener);
            hourView.setCurrentItem(showHour);

            minView = (WheelView) view.findViewById(R.id.min);
            NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 0, 59, "%02d");
            numericWheelAdapter3.setLabel("\t分");
            minView.setViewAdapter(numericWheelAdapter3);
            minView.setCyclic(true);
            minView.addScrollingListener(scrollListener);
            minView.setCurrentItem(showMin);


            dayView.setVisibleItems(5);
            hourView.setVisibleItems(5);
            minView.setVisibleItems(5);

            // Set after initDay has installed the day adapter; showDay 1 maps to index 0.
            dayView.setCurrentItem(showDay - 1);
            return view;
        }

        /**
         * Shared by all three wheels; a scroll finishing on any one of them saves the values of
         * all three.
         */
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {

                // Converts indexes back to values; e.g. day index 8 → 9. These fields stay 0
                // until the first scroll finishes.
                dayTime = dayView.getCurrentItem() + 1;
                hourTime = hourView.getCurrentItem();
                // the hour and minute wheels start at 0, so their index is the value
                minTime = minView.getCurrentItem();
                if (mytime != null) {
                    mytime.day = dayTime;
                    mytime.hour = hourTime;
                    mytime.min = minTime;
                }

                // Rebuilds the day adapter at the end of every scroll on any wheel.
                initDay(yearTime, monthTime);

            }
        };

        /**
         * 获取月份的天数
         */
        private int getDay(int year, int month) {
            // Takes a 1-based month. The leap test is year % 4 alone: 2024 gives 29 and 2023 gives
            // 28. Months 4, 6, 9, 11 and any value outside 1–12 give 30.
            int day = 30;
            boolean flag = false;
            switch (year % 4) {
                case 0:
                    flag = true;
                    break;
                default:
                    flag = false;
                    break;
            }
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day = 31;
                    break;
                case 2:
                    day = flag ? 29 : 28;
                    break;
                default:
                    day = 30;
                    break;
            }

            return day;
        }

        /**
         * 初始化天数
         */
        private void initDay(int year, int month) {

            // Range runs from 1 to the month's length, e.g. year 2023, month 2 gives 1–28; the
            // wheel's current index is not reset here.
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, getDay(
                    year, month), "%02d");
            numericWheelAdapter.setLabel("\t日");
            dayView.setViewAdapter(numericWheelAdapter);
            Log.d("vivo", "showDay=" + showDay);
        }

        /**
         * Mirrors android.text.format.Time: month is 0-based (0 = January), day is 1-based, hour
         * is 0–23. Its public fields change through the add/minus methods and the wheels.
         */
        public class Mytime {
            /**
             * Holds the time in the default time zone. Its seconds field is set once in the
             * constructor and never changed, so every conversion keeps the original seconds.
             */
            private Time t;
            public int year, month, day, hour, min;
            public String dayStr, hourStr, minStr, yearStr, monthStr;

            public Mytime(long time) {
                Log.d(TAG, "初始：" + time);
                t = new Time();
                t.set(time);

                year = t.year;
                month = t.month;
                day = t.monthDay;

                hour = t.hour;
                min = t.minute;
                Log.d(TAG, "当前时间" + year + "-" + (month + 1) + "-" + day + " " + hour + ":" + min);
                Log.d("vivo", "当前时间" + year + "-" + (month + 1) + "-" + day + " " + hour + ":" + min);
            }

            /**
             * Copies the fields back into t and converts with toMillis(true), which ignores the
             * daylight-saving flag. E.g. picking 09:07 on a start time with 42 seconds yields
             * 09:07:42 in millis.
             */
            public long getLongTime() {
                t.year = year;
                t.month = month;
                t.monthDay = day;

                t.hour = hour;
                t.minute = min;

                Log.d(TAG, "当前选择的时间long：" + t.toMillis(true));
                return t.toMillis(true);
            }

            /**
             * Same conversion, formatted as yyyy-MM-dd HH:mm:ss; each call overwrites t's fields.
             */
            public String getLongTimeStr() {
                t.year = year;
                t.month = month;
                t.monthDay = day;

                t.hour = hour;
                t.minute = min;

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

                Log.d(TAG, "当前选择的时间long：" + df.format(new Date(t.toMillis(true))));
                return df.format(new Date(t.toMillis(true)));
            }

            /**
             * Date-only form of the same value, e.g. 2019-03-05.
             */
            public String getLongTimeStrd() {

                t.year = year;
                t.month = month;
                t.monthDay = day;

                t.hour = hour;
                t.minute = min;

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                Log.d(TAG, "当前选择的时间long：" + df.format(new Date(t.toMillis(true))));
                return df.format(new Date(t.toMillis(true)));
            }

            public String getCustomeTime() {
                String monthSendTime, daySendTime, hourSendTime, minSendTime;
                // month is 0-based, so index 2 is written as "03".
                if ((month + 1) < 10) {
                    monthSendTime = "0" + (month + 1);
                } else {
                    monthSendTime = "" + (month + 1);
                }

                if (day < 10) {
                    daySendTime = "0" + day;
                } else {
                    daySendTime = "" + day;
                }

                if (hour < 10) {
                    hourSendTime = "0" + hour;
                } else {
                    hourSendTime = "" + hour;
                }

                if (min < 10) {
                    minSendTime = "0" + min;
                } else {
                    minSendTime = "" + min;
                }


                String customeTime = "" + monthSendTime + "-" + dayTime + " " + hourTime + ":" + minTime;
                Log.d(TAG, "当前选择的时间(自定义格式)：" + customeTime);
                return customeTime;
            }

            /**
             * Reads this object's fields, which the wheels update. E.g. "2019-03-05 09:07:00". The
             * seconds are always "00".
             */
            public String getShowTime() {
                String yearPayTime, monthPayTime, dayPayTime, hourPayTime, minPayTime;

                if ((year + 1) < 10) {
                    yearPayTime = "0" + year;
                } else {
                    yearPayTime = "" + year;
                }

                if ((month + 1) < 10) {
                    monthPayTime = "0" + (month + 1);
                } else {
                    monthPayTime = "" + (month + 1);
                }

                if (day < 10) {
                    dayPayTime = "0" + day;
                } else {
                    dayPayTime = "" + day;
                }

                if (hour < 10) {
                    hourPayTime = "0" + hour;
                } else {
                    hourPayTime = "" + hour;
                }

                if (min < 10) {
                    minPayTime = "0" + min;
                } else {
                    minPayTime = "" + min;
                }

                String customeTime = "" + yearPayTime + "-" + monthPayTime + "-" + dayPayTime + " " + hourPayTime + ":" + minPayTime + ":00";
                Log.d(TAG, "当前选择的时间(自定义格式)：" + customeTime);
                return customeTime;
            }


            /**
             * The range wraps at the top: a non-zero step landing on 2021 becomes 1990 and is
             * returned at once, skipping the day clamp. create() calls this with 0, which keeps the
             * start year.
             */
            public String addYear(int yearc) {
                year += yearc;
                if (yearc != 0 && year == 2021) {
                    year = 1990;
                    return "" + year;
                }
                yearStr = "" + year;
                checkMaxDays();
                return "" + yearStr;
            }

            /**
             * Wraps at the bottom: a step landing on 1989 becomes 2020 and is returned at once,
             * which skips the day clamp.
             */
            public String minusYear(int yearc) {
                year -= yearc;
                if (year == 1989) {
                    year = 2020;
                    return "" + year;
                }
                checkMaxDays();
                return "" + (yearStr);
            }

            /**
             * Only a result of exactly 12 wraps: index 11 + 1 gives 0 with year + 1, copied to
             * yearTime so the year label follows. The day is then clamped, e.g. 31 becomes 28 or
             * 29 going into February.
             */
            public String addMonth(int monthc) {
                month += monthc;
                if (month == 12) {
                    month = 0;
                    year++;
                    yearTime = year;
                }
                if ((month + 1) < 10) {
                    monthStr = "0" + (month + 1);
                } else {
                    monthStr = "" + (month + 1);
                }
                checkMaxDays();
                return monthStr;
            }

            /**
             * Index 0 − 1 wraps to 11 with year − 1, copied to yearTime; e.g. January 2020 down
             * returns "12" with year 2019.
             */
            public String minusMonth(int monthc) {
                month -= monthc;
                if (month + 1 == 0) {
                    year--;
                    yearTime = year;
                    month = 11;
                }

                if (month + 1 < 10) {
                    monthStr = "0" + (month + 1);
                } else {
                    monthStr = "" + (month + 1);
                }
                checkMaxDays();
                return monthStr;
            }

            /**
             * Wraps only from one past the month's end, e.g. day 30 + 1 in April gives 1, which is
             * also stored in showDay. Unlike the year and month methods, this one does no clamp.
             */
            public String addDay(int dayc) {
                day += dayc;

                if (day == getMaxDays(year, month) + 1) {
                    day = 1;
                    showDay = day;
                }

                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                return dayStr;
            }

            /**
             * Day 0 wraps to the month's last day, e.g. 31 in March, which is also stored in
             * showDay.
             */
            public String minusDay(int dayc) {
                day -= dayc;

                if (day == 0) {
                    day = getMaxDays(year, month);
                    showDay = day;
                }

                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                return dayStr;
            }

            /**
             * 24 wraps to 0 and is copied to showHour; the result is always two digits, e.g. 9
             * gives "09".
             */
            public String addHour(int hourc) {
                hour += hourc;
                if (hour == 24) {
                    hour = 0;
                    showHour = hour;
                }
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = "" + hour;
                }
                return hourStr;
            }

            /**
             * −1 wraps to 23, which is copied to showHour.
             */
            public String minusHour(int hourc) {
                hour -= hourc;
                if (hour == -1) {
                    hour = 23;
                    showHour = hour;
                }

                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = "" + hour;
                }
                return hourStr;
            }

            /**
             * 60 wraps to 0, which is copied to showMin.
             */
            public String addMin(int minc) {
                min += minc;

                if (min == 60) {
                    min = 0;
                    showMin = min;
                }

                if (min < 10) {
                    minStr = "0" + min;
                } else {
                    minStr = "" + min;
                }
                return minStr;
            }

            /**
             * −1 wraps to 59, which is copied to showMin.
             */
            public String minusMin(int minc) {
                min -= minc;
                if (min == -1) {
                    min = 59;
                    showMin = min;
                }
                if (min < 10) {
                    minStr = "0" + min;
                } else {
                    minStr = "" + min;
                }
                return minStr;
            }

            /**
             * Takes a 0-based month and converts it with month + 1; values outside 0–11 give 28.
             */
            public int getMaxDays(int year, int month) {
                switch (month + 1) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        return 31;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        return 30;
                    case 2:
                        return isLeapYear(year) ? 29 : 28;
                    default:
                        return 28;

                }
            }

            /**
             * Full Gregorian rule: 2024 gives true, 1900 gives false (divisible by 100 but not by
             * 400), and 2000 gives true.
             */
            boolean isLeapYear(int year) {
                if (year % 100 == 0) {
                    if (year % 400 == 0) {
                        return true;
                    }
                } else {
                    if (year % 4 == 0) {
                        return true;
                    }
                }
                return false;
            }

            /**
             * Keeps day within the current month after a year or month change, e.g. day 31 with
             * month index 3 (April) becomes 30.
             */
            private void checkMaxDays() {
                int maxDays = getMaxDays(year, month);
                if (day > maxDays) {
                    day = maxDays;
                }
            }

        }

        /**
         * money and money2 are the texts of edt_money and edt_money2; they are passed even when
         * position hides their rows.
         */
        public interface OnCommitClickListener {
            void onClick(NewMyTimePickerDialog dialog, Mytime mytime, String money, String money2);
        }

    }


    /**
     * Overrides setLayoutId with the same resource that Builder uses, so its dialogs match
     * Builder's.
     */
    public static class BuilderNext extends Builder {

        public BuilderNext(Context context) {
            super(context);
        }

        @Override
        protected void setLayoutId() {
            layoutId = R.layout.my_next_time_picker;
        }

    }

}
