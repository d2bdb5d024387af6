/*
 * Builds a dialog for picking a date and time plus two amount fields, then hands the result to a
 * commit callback. A Mytime object seeded by setDate holds the picked year, month, day, hour and
 * minute; create() copies it into shared static fields, inflates the layout and the day, hour and
 * minute wheels, and wires the buttons. The month buttons step Mytime's month once on click and
 * repeatedly while held, through a shared static handler fed by a self-reposting runnable, and
 * each step rebuilds the day wheel for the new month length. Wheel scrolls write the chosen day,
 * hour and minute back into Mytime. Callers must run setDate and setCommitButton before create,
 * and setMoney or setMoney2 after it.
 */
package com.selleto.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.selleto.customer.R;
import com.selleto.customer.activity.DocumentaryActivity;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.authentic.UserHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The dialog class adds nothing beyond its constructors; Builder.create makes it with the
 * common_dialog style and fills it.
 */
public class NewMyTimePickerDialog extends Dialog {
    public static final String TAG = "NewMyTimePickerDialog";

    public NewMyTimePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public NewMyTimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NewMyTimePickerDialog(Context context) {
        super(context);
    }

    /**
     * Acts as click listener for the month buttons and the detail link and as touch listener for
     * the month buttons. Many view and date fields are static and so shared by every Builder, with
     * the latest create() rebinding them.
     */
    public static class Builder implements View.OnClickListener, View.OnTouchListener {
        /**
         * Layout resource inflated by create(); it stays 0 until setLayoutId runs, which create
         * does first so a subclass can choose its layout.
         */
        protected int layoutId=0;
        private Context context;

        private String title;
        private String title_top;
        private boolean isHeadDetail;
        private TextView titleView;
        private TextView tv_detail;
        private EditText edt_money;
        private EditText edt_money2;
        private LinearLayout ll_setmoney;
        private LinearLayout ll_dateset;
        private LinearLayout ll_line;
        private LinearLayout linearLayout;
        /**
         * Static so the static handler can reach it without a Builder; each create() overwrites
         * it, and likewise tv_month and the two month buttons, with the newest dialog's views.
         */
        private static TextView tv_year;
        private static TextView tv_month;
        private ImageView dialog_close;
        private static ImageButton btn_month_up;
        private static ImageButton btn_month_down;
        private View view = null;
        private LayoutInflater inflater = null;
        private OnCommitClickListener onCommitClickListener;
        private int mYear = 1996;
        private int mMonth = 0;
        private int mDay = 1;
        private int hourTime;
        private int minTime;
        /**
         * Shared by all Builders and replaced by each setDate call; create, the month buttons, the
         * scroll listener and the commit callback all read or change this one object. The
         * month-button paths expect it to be set, so setDate has to run before create.
         */
        public static Mytime mytime;
        /**
         * Id of the month button touched last; onTouch sets it and the handler uses it to choose
         * up or down.
         */
        private static int currentButtonId = 0;
        /**
         * One-based month (1 to 12) and the year shown in the labels; Mytime.addMonth and
         * minusMonth update yearTime when the month wraps, which is how the year label follows a
         * step from December to January.
         */
        private static int monthTime;
        private static int yearTime;
        private int dayTime;
        /**
         * Starting positions for the minute, day and hour wheels, read by getDataPick; create
         * fills them from mytime and Mytime's wrap branches also write them. showDay is one-based,
         * the other two are the values themselves.
         */
        private static int showMin;
        private static int showDay;
        private static int showHour;
        /**
         * Counts runs of task since the current press; the handler is messaged only once this
         * passes 8.
         */
        private int second = 0;
        private boolean taskSwitch = false;//是否开启线程
        private Runnable task;//线程
        private WheelView hourView;
        private WheelView minView;
        private WheelView dayView;
        private String customer_id;

        /**
         * Created when Builder is first initialized and bound to that thread's looper.
         * handleMessage touches views, so that must be the main thread. Each message steps the
         * month once, in the direction of the button last touched, and refreshes the year label
         * and the day wheel of the builder sent with the message.
         */
        private static Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (currentButtonId == R.id.btn_month_up) {
                    monthTime = Integer.parseInt(mytime.addMonth(1));
                    tv_month.setText(monthTime + "月");
                } else if (currentButtonId == R.id.btn_month_down) {
                    monthTime = Integer.parseInt(mytime.minusMonth(1));
                    tv_month.setText(monthTime + "月");
                }
                tv_year.setText(yearTime + "年");
                if (message.obj instanceof Builder) {
                    ((Builder) message.obj).initDay(yearTime, monthTime);
                }

            }
        };

        public Builder(Context context) {
            // Reposts itself every 100 ms while taskSwitch is true. The first run comes straight
            // from ACTION_DOWN, so second reaches 9 on the ninth run, about 800 ms into a hold;
            // from then on each run sends one message that steps the month, about ten steps a
            // second. Clearing taskSwitch ends the chain at the run already queued.
            this.task = new Runnable() {
                public void run() {
                    if (taskSwitch) {
                        handler.postDelayed(this, 100);
                    }
                    second++;
                    if (second > 8) {
                        handler.obtainMessage(0, Builder.this).sendToTarget();
                    }
                }
            };
            this.context = context;
        }

        /**
         * Stores the id sent as the documentaryId extra when the detail link opens
         * DocumentaryActivity; it is null if never set.
         */
        public Builder setTodayRemindResponseData(String customer_id) {
            this.customer_id = customer_id;
            return this;
        }

        /**
         * create() calls this before inflating; BuilderNext overrides it.
         */
        protected void setLayoutId() {
            this.layoutId = R.layout.my_next_time_picker;
        }

        public Builder setTitle(int title,int title_top) {
            this.title = (String) context.getText(title);
            this.title_top = (String) context.getText(title_top);
            return this;
        }

        public Builder setTitle(String title,String title_top) {
            this.title = title;
            this.title_top = title_top;
            return this;
        }

        /**
         * When true the detail link is hidden; read only in create, so set it before.
         */
        public Builder setIsHeadDetail(boolean isHeadDetail) {
            this.isHeadDetail = isHeadDetail;
            return this;
        }
        /**
         * create attaches the commit button's listener only if this has been set by then;
         * otherwise this class gives the commit button no listener.
         */
        public Builder setCommitButton(OnCommitClickListener onCommitClickListener) {
            this.onCommitClickListener = onCommitClickListener;
            return this;
        }

        /**
         * Replaces the shared static Mytime with one seeded from this epoch-millisecond value;
         * create reads it, so call this first.
         */
        public void setDate(long time) {
            mytime = new Mytime(time);
        }


        /**
         * Needs create() to have run, since edt_money is assigned there. An empty amount stays
         * editable for anyone; a non-empty one stays editable only for the company role or for a
         * salesman whose jlUserId is 1, and is locked for everyone else.
         */
        public void setMoney(String money){
            edt_money.setText(money);
            if (StringUtils.isEmpty(money)) {
                edt_money.setEnabled(true);
            } else {
                if(UserHelper.getUser().userDuty==Role.COMPANY.getCode()
                       || (UserHelper.getUser().userDuty==Role.SALESMAN.getCode()&&UserHelper.getUser().jlUserId==1)){
                    edt_money.setEnabled(true);
                }else{
                    edt_money.setEnabled(false);
                }

            }
        }
        /**
         * Same rule as setMoney, applied to the second amount field.
         */
        public void setMoney2(String money){
            edt_money2.setText(money);
            if (StringUtils.isEmpty(money)) {
                edt_money2.setEnabled(true);
            } else {
                if(UserHelper.getUser().userDuty==Role.COMPANY.getCode()
                        ||(UserHelper.getUser().userDuty==Role.SALESMAN.getCode()&&UserHelper.getUser().jlUserId==1)){
                    edt_money2.setEnabled(true);
                }else{
                    edt_money2.setEnabled(false);
                }

            }
        }

        /**
         * position and pos choose which parts show: position 1 or 4 hides the money row and its
         * divider, pos 4 hides the title and gives the date row its own margins. Order inside
         * matters: the shared date fields are filled from mytime before getDataPick, which reads
         * them to place the wheels.
         */
        public NewMyTimePickerDialog create(int position, int pos) {
            setLayoutId();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NewMyTimePickerDialog dialog = new NewMyTimePickerDialog(context, R.style.common_dialog);
            View layout = inflater.inflate(layoutId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            titleView = ((TextView) layout.findViewById(R.id.title));
            ll_dateset=(LinearLayout)layout.findViewById(R.id.ll_dateset);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so these margins change in size with screen density.
            layoutParams.setMargins(45,30,45,0);
            if(pos==4){
                titleView.setVisibility(View.GONE);
                ll_dateset.setLayoutParams(layoutParams);
            }
            titleView.setText(title);
            TextView txt_title_top = ((TextView) layout.findViewById(R.id.title_top));
            txt_title_top.setText(title_top);
            edt_money = (EditText) layout.findViewById(R.id.edt_money);//新增金钱
            edt_money2 = (EditText) layout.findViewById(R.id.edt_money2);//新增金钱
            tv_year = (TextView) layout.findViewById(R.id.tv_year);
            tv_month = (TextView) layout.findViewById(R.id.tv_month);
            ll_setmoney = (LinearLayout) layout.findViewById(R.id.ll_setmoney);
            ll_line = (LinearLayout) layout.findViewById(R.id.ll_line);
            dialog_close = (ImageView) layout.findViewById(R.id.dialog_close);
            linearLayout = (LinearLayout) layout.findViewById(R.id.ll);
            btn_month_up = (ImageButton) layout.findViewById(R.id.btn_month_up);
            btn_month_down = (ImageButton) layout.findViewById(R.id.btn_month_down);
            tv_detail = (TextView) layout.findViewById(R.id.tv_detail);//自定义添加的一个查看日志按钮
            tv_detail.setVisibility(isHeadDetail ? View.GONE : View.VISIBLE);
            // Without a Mytime the labels keep the layout's text and the wheels start at whatever
            // the static show fields hold. The zero steps read values back: addYear(0) and
            // addMonth(0) may also clamp the day to the month's length, and addMonth(0) returns
            // the one-based month, so a Time month of 2 gives monthTime 3.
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
            if(position==4){
                ll_setmoney.setVisibility(View.GONE);
                ll_line.setVisibility(View.GONE);
            }
            dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Must follow the block above, since getDataPick positions the wheels from yearTime,
            // monthTime and the show fields.
            linearLayout.addView(getDataPick());
            if (onCommitClickListener != null) {
                layout.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the shared Mytime and the raw text of both amount fields; the
                        // dialog is not dismissed here.
                        onCommitClickListener.onClick(dialog, mytime,edt_money.getText().toString(),edt_money2.getText().toString());
                    }
                });
            }
            btn_month_up.setOnClickListener(this);
            btn_month_down.setOnClickListener(this);
            // Touch starts and stops the repeat task; because onTouch returns false the button
            // still receives the click, so a tap steps the month once through onClick.
            btn_month_up.setOnTouchListener(this);
            btn_month_down.setOnTouchListener(this);
            tv_detail.setOnClickListener(this);
            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * The month buttons do one step directly on the UI thread, the same update the handler
         * makes on each repeat. The labels, yearTime and the day wheel's range follow the step,
         * while the day wheel keeps its position.
         */
        @Override
        public void onClick(View v) {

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
                case R.id.tv_detail:
                    Intent intent = new Intent(context, DocumentaryActivity.class);
                    intent.putExtra("documentaryId", customer_id);
                    context.startActivity(intent);
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Stored before the action check, so the handler always steps in the direction of the
            // button touched last.
            currentButtonId = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    taskSwitch = true;
                    handler.postDelayed(task, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Stops reposting and resets the counter, so the next hold again waits about
                    // 800 ms before repeating.
                    taskSwitch = false;
                    second = 0;
                    break;
            }
            return false;
        }

        /**
         * Called from the commit button with the dialog, the shared Mytime and both amount texts;
         * closing the dialog is left to the implementer.
         */
        public interface OnCommitClickListener {
            public abstract void onClick(NewMyTimePickerDialog dialog, Mytime mytime,String money,String money2);
        }

        /**
         * Inflates the three-wheel view and makes each wheel cyclic with five visible rows.
         * dayView is assigned before initDay, which needs it, and its position is set last, after
         * the hour and minute wheels. All three wheels report to scrollListener.
         */
        private View getDataPick() {
            int mYear = yearTime;
            int mMonth = monthTime;
            int mDay = this.mDay;
            view = inflater.inflate(R.layout.wheel_date_picker, null);
            dayView = (WheelView) view.findViewById(R.id.day);
            initDay(yearTime, monthTime);
            dayView.setCyclic(true);
            dayView.addScrollingListener(scrollListener);

            hourView = (WheelView) view.findViewById(R.id.hour);
            // Hours span 0 to 23, so the wheel index is the hour: 14:00 sits at index 14.
            NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 0, 23,"%02d");
            numericWheelAdapter2.setLabel("\t时");
            hourView.setViewAdapter(numericWheelAdapter2);
            hourView.setCyclic(true);
            hourView.addScrollingListener(scrollListener);
            hourView.setCurrentItem(showHour);

            minView = (WheelView) view.findViewById(R.id.min);
            NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 0, 59,"%02d");
            numericWheelAdapter3.setLabel("\t分");
            minView.setViewAdapter(numericWheelAdapter3);
            minView.setCyclic(true);
            minView.addScrollingListener(scrollListener);
            minView.setCurrentItem(showMin);

            dayView.setVisibleItems(5);
            hourView.setVisibleItems(5);
            minView.setVisibleItems(5);
            // The day wheel's index 0 is day 1, so showDay 7 sits at index 6.
            dayView.setCurrentItem(showDay - 1);
            return view;

        }

        /**
         * Days in a one-based month. February gets 29 whenever year % 4 is 0, so 2024 gives 29 and
         * 2023 gives 28; months outside 1 to 12 fall to the default of 30.
         */
        private int getDay(int year, int month) {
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
         * Rebuilds the day wheel to run from 1 to the month's length; month is one-based.
         * The wheel's current position is not reset here.
         */
        private void initDay(int year, int month) {
            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, 1, getDay(year, month),"%02d");
            numericWheelAdapter1.setLabel("\t日");
            dayView.setViewAdapter(numericWheelAdapter1);
            Log.d("vivo", "showDay="+showDay);
        }

        /**
         * Shared by all three wheels: whichever stops, all three positions are read again and
         * copied into mytime when it exists, so the wheels and Mytime agree after each scroll.
         */
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day wheel starts at 1, so its value is the index plus 1.
                dayTime = dayView.getCurrentItem() + 1;
                // The hour and minute wheels start at 0, so their index is the value itself
                hourTime = hourView.getCurrentItem();
                minTime = minView.getCurrentItem();
                if (mytime != null) {
                    mytime.day = dayTime;
                    mytime.hour = hourTime;
                    mytime.min = minTime;
                }
                // Reinstalls the day adapter for the current month, leaving the selected position
                // as it is.
                initDay(yearTime, monthTime);
            }
        };

        /**
         * Mutable date and time with a zero-based month (0 is January) and a one-based day, seeded
         * from Time. The add and minus methods change one field, wrap only at the exact bound one
         * step away, and return the new value padded to two digits; several also write the
         * builder's static fields. The public fields can be set directly, as the scroll listener
         * does, and the long and string getters copy them into t before converting.
         */
        public class Mytime {
            private Time t;
            public int year;
            public int month;
            public int day;
            public int hour;
            public int min;
            public String dayStr;
            public String monthStr;
            public String yearStr;
            public String hourStr;
            public String minStr;

            /**
             * Time.set fills the fields in the device's default time zone; the month comes back
             * zero-based, hence month + 1 in the log.
             */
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
             * Copies the fields into t and converts with toMillis(true), which ignores the
             * daylight-saving flag. Seconds are not copied, so they keep the value of the original
             * time.
             */
            public long getLongTime() {
                t.year = year;
                t.month = month ;
                t.monthDay = day;
                t.hour = hour;
                t.minute = min;
                Log.d(TAG, "当前选择的时间long：" + t.toMillis(true));
                return t.toMillis(true);
            }

            /**
             * Same copy as getLongTime, then formatted with the seconds still held in t: year
             * 2024, month 2, day 7, 9:05 with 12 seconds in t gives "2024-03-07 09:05:12".
             */
            public String getLongTimeStr() {
                t.year = year;
                t.month = month ;
                t.monthDay = day;
                t.hour = hour;
                t.minute = min;
                SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Log.d(TAG, "当前选择的时间long：" + df.format(new Date( t.toMillis(true))));
                return  df.format(new Date( t.toMillis(true)));
            }
            /**
             * Date part only: the same values give "2024-03-07".
             */
            public String getLongTimeStrd() {
                t.year = year;
                t.month = month ;
                t.monthDay = day;
                t.hour = hour;
                t.minute = min;
                SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Log.d(TAG, "当前选择的时间long：" + df.format(new Date( t.toMillis(true))));
                return  df.format(new Date( t.toMillis(true)));
            }

            /**
             * The returned text takes the padded month and then the builder's dayTime, hourTime
             * and minTime as plain numbers: month 2 with dayTime 7, hourTime 9 and minTime 5 gives
             * "03-7 9:5". Those three are set only by the scroll listener, so they read 0 until a
             * wheel has stopped.
             */
            public String getCustomeTime() {
                String mont = "";
                String day;
                String hour;
                String min;
                mont = (month + 1 < 10) ? "0" + (month + 1) : "" + (month + 1);
                day = (Mytime.this.day < 10) ? "0" + Mytime.this.day : "" + Mytime.this.day;
                hour = (Mytime.this.hour < 10) ? "0" + Mytime.this.hour : "" + Mytime.this.hour;
                min = (Mytime.this.min < 10) ? "0" + Mytime.this.min : "" + Mytime.this.min;
                String str = mont + "-" + dayTime + " " + hourTime + ":" + minTime;
                Log.d(TAG, "当前选择的时间(自定义格式)：" + str);
                return str;
            }
            /**
             * Reads this object's fields, which the wheels update. All are padded to two digits and
             * seconds are fixed at 00: "2024-03-07 09:05:00".
             */
            public String getShowTime() {
                String yearDD;
                String mont ;
                String day;
                String hour;
                String min;
                 yearDD = (year+1 < 10) ? "0" + (year) : "" + (year);
                 mont = (month + 1 < 10) ? "0" + (month + 1) : "" + (month + 1);
                 day =  (Mytime.this.day < 10) ? "0" + (Mytime.this.day) : "" + (Mytime.this.day);
                 hour = (Mytime.this.hour < 10) ? "0" + (Mytime.this.hour) : "" + (Mytime.this.hour);
                 min =   (Mytime.this.min < 10) ? "0" + (Mytime.this.min) : "" + (Mytime.this.min);
                String str = yearDD + "-" + mont + "-"  + day + " " + hour + ":" + min  + ":00";

                Log.d(TAG, "当前选择的时间(自定义格式)：" + str);
                return str;
            }

            /**
             * Years cycle between 1990 and 2020. A non-zero step reaching exactly 2021 jumps to
             * 1990 and returns at once; create() calls this with 0, which keeps the start year.
             */
            public String addYear(int n) {
                year += n;
                if (n != 0 && year == 2021) {
                    year = 1990;
                    return year + "";
                } else {
                    yearStr = year + "";
                }
                // Reached when no wrap happened; clamps the day, e.g. February 29 of 2024 stepped
                // by one year becomes February 28 of 2025.
                checkMaxDays();
                return yearStr + "";
            }

            /**
             * Reaching exactly 1989 wraps to 2020 and returns at once. Otherwise the day is
             * clamped and the return is yearStr as addYear last set it, not the new year.
             */
            public String minusYear(int n) {
                year -= n;
                if (year == 1989) {
                    year = 2020;
                    return year + "";
                } else {
                    checkMaxDays();
                    return yearStr + "";
                }

            }

            /**
             * Callers here pass 0 or 1, and only an exact 12 wraps. Stepping December 2023 (month
             * 11) by one gives month 0 and year 2024, updates yearTime and returns "01"; stepping
             * from January 31 gives February, where checkMaxDays lowers the day to 29 in 2024.
             */
            public String addMonth(int n) {
                month += n;
                if (month == 12) {
                    month = 0;
                    year++;
                    yearTime = year;
                }
                monthStr = (month + 1 < 10) ? "0" + (month + 1) : "" + (month + 1);
                checkMaxDays();
                return monthStr;

            }

            /**
             * A result of -1 wraps to December of the year before and updates yearTime: January
             * 2024 minus one gives month 11, year 2023 and "12".
             */
            public String minusMonth(int n) {
                month -= n;
                if ((month + 1) == 0) {
                    year--;
                    yearTime = year;
                    month = 11;
                }
                monthStr = (month + 1 < 10) ? "0" + (month + 1) : "" + (month + 1);
                checkMaxDays();
                return monthStr;
            }

            /**
             * Wraps only when the day lands one past the month's end: day 28 of February 2023 plus
             * one becomes 1, and showDay follows. The day wheel itself is not moved.
             */
            public String addDay(int n) {
                day += n;
                if (day == (getMaxDays(year, month) + 1)) {
                    day = 1;
                    showDay = day;
                }

                dayStr = (day < 10) ? "0" + day : "" + day;
                return dayStr;
            }

            /**
             * Day 0 wraps to the month's last day: March 1 minus one gives 31, which is also
             * stored in showDay.
             */
            public String minusDay(int n) {
                day -= n;
                if (day == 0) {
                    day = getMaxDays(year, month);
                    showDay = day;
                }
                dayStr = (day < 10) ? "0" + day : "" + day;
                return dayStr;
            }

            /**
             * 23 plus one wraps to 0 and resets showHour; in every other case showHour is left as
             * it was.
             */
            public String addHour(int n) {
                hour += n;
                if (hour == 24) {
                    hour = 0;
                    showHour = hour;
                }
                hourStr = (hour < 10) ? "0" + hour : "" + hour;
                return hourStr;
            }

            /**
             * 0 minus one wraps to 23 and stores it in showHour.
             */
            public String minusHour(int n) {
                hour -= n;
                if (hour == -1) {
                    hour = 23;
                    showHour = hour;
                }
                hourStr = (hour < 10) ? "0" + hour : "" + hour;
                return hourStr;
            }

            /**
             * 59 plus one wraps to 0 and resets showMin.
             */
            public String addMin(int n) {
                min += n;
                if (min == 60) {
                    min = 0;
                    showMin = min;
                }
                minStr = (min < 10) ? "0" + min : "" + min;
                return minStr;
            }

            /**
             * 0 minus one wraps to 59 and stores it in showMin.
             */
            public String minusMin(int n) {
                min -= n;
                if (min == -1) {
                    min = 59;
                    showMin = min;
                }
                minStr = (min < 10) ? "0" + min : "" + min;
                return minStr;
            }

            /**
             * Takes a zero-based month, unlike getDay: getMaxDays(2023, 1) is February and gives
             * 28. Values outside 0 to 11 give 28.
             */
            public int getMaxDays(int year, int mont) {
                switch (mont + 1) {
                    case 2:
                        return isLeapYear(year) ? 29 : 28;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        return 30;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        return 31;
                }
                return 28;
            }

            /**
             * Gregorian rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
             */
            boolean isLeapYear(int year) {
                if ((year % 100) == 0) {
                    if ((year % 400) == 0) {
                        return true;
                    }
                } else if ((year % 4) == 0) {
                    return true;
                }
                return false;
            }

            /**
             * Keeps day inside the month after the year or month changes, e.g. March 31 stepped
             * back to February 2023 becomes 28.
             */
            private void checkMaxDays() {

                int max = getMaxDays(year, month);
                if (day > max) {
                    day = max;
                }
            }
        }
    }

    /**
     * Same as Builder, with its own setLayoutId that sets the same layout resource.
     */
    public static class BuilderNext extends Builder {
        public BuilderNext(Context context) {
            super(context);
        }

        @Override
        protected void setLayoutId() {
            this.layoutId = R.layout.my_next_time_picker;
        }
    }
}
