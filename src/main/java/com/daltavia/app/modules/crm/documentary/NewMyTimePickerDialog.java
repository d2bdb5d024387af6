/*
 * Builds a dialog for picking a date and time: arrows that step the month sit above day, hour and
 * minute wheels, beside two text fields and a commit button. setDate stores a Mytime in a static
 * field; create copies its values into static fields, fills the year and month labels and builds
 * the wheels. A tap on an arrow steps the month in onClick, while holding it lets a repeating
 * Runnable feed a static Handler that keeps stepping; both redraw the labels and rebuild the day
 * wheel. When a wheel stops, its values go into the Mytime, which the commit listener receives
 * with both fields' text.
 */
package com.daltavia.app.modules.crm.documentary;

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
 * Adds only constructors that pass through to Dialog; the layout and all behaviour come from
 * Builder, whose create uses the theme constructor.
 */
public class NewMyTimePickerDialog extends Dialog{
    public final static String TAG="NewMyTimePickerDialog";
    public NewMyTimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public NewMyTimePickerDialog(Context context) {
        super(context);
    }

    public NewMyTimePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }




    /**
     * 外部使用
     */
    public static class Builder implements View.OnClickListener, View.OnTouchListener {
        private Context context;
        protected int layoutId =0;
        private OnCommitClickListener onCommitClickListener;//提交按钮
        private TextView titleView;
        private String title;  //标题
        private String title_top;
        /**
         * Static so the static handler can reach them; each create call points them, and the arrow
         * buttons, at the newest dialog's views, and every Builder shares them.
         */
        private static TextView tv_month;
        private static TextView tv_year;
        private EditText edt_money;
        private EditText edt_money2;
        private LinearLayout ll_setmoney;
        private LinearLayout ll_line;
        private ImageView dialog_close;
        private LinearLayout ll_dateset;
        /**
         * Shared by all Builders and replaced by each setDate; the wheels and arrows edit this
         * object in place, and the commit listener receives this same object.
         */
        public static Mytime mytime;
        private LinearLayout linearLayout;
        private  static ImageButton btn_month_up;
        private  static ImageButton btn_month_down;
        /**
         * Id of the arrow last touched, set in onTouch; the handler reads it to choose between a
         * step up and a step down.
         */
        private static int currentButtonId = 0;
        /**
         * Holds the 1-based month shown on the label (3 for March), while Mytime.month is 0-based;
         * yearTime is the full year and is also rewritten by Mytime when a month step crosses a
         * year end.
         */
        private static int monthTime; //当前月份时间
        private static int yearTime; //当前年份时间
        /**
         * Set when a wheel stops scrolling; getCustomeTime reads these three, so they stay 0 until
         * the first scroll ends.
         */
        private int dayTime; //当前天时间
        private int hourTime;
        private int minTime;

        /*
        * 自定义的hander
        * */
        private static Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Steps from a held arrow land here; like onClick, the year label is redrawn and
                // the day wheel of the builder sent with the message is rebuilt.
                switch(currentButtonId){
                    case R.id.btn_month_up:
                        // addMonth returns a two-digit 1-based month, e.g. "03", which parses to 3
                        // for the label.
                        monthTime = Integer.parseInt(mytime.addMonth(1));
                        tv_month.setText(monthTime + "月");
                        break;
                    case R.id.btn_month_down:
                        monthTime = Integer.parseInt(mytime.minusMonth(1));
                        tv_month.setText(monthTime + "月");
                        break;
                }
                tv_year.setText(yearTime+"年");
                if (msg.obj instanceof Builder) {
                    ((Builder) msg.obj).initDay(yearTime,monthTime);
                }
            }

        };
        /**
         * Start positions for the wheels, read from mytime in create; Mytime's add and minus
         * methods also overwrite them when a value wraps.
         */
        private static int showDay;
        private static int showHour;
        private static int showMin;

        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Called at the start of create, before inflating, so a subclass can swap the layout by
         * overriding it.
         */
        protected void setLayoutId(){
            layoutId = R.layout.my_next_time_picker;
        }

        /**
         * Both arguments are string resource ids, read at once through the context; the text
         * reaches the views only when create runs, so titles must be set first.
         */
        public Builder setTitle(int id, int title_top) {
            this.title = (String) context.getText(id);
            this.title_top = (String) context.getText(title_top);
            return this;
        }
        /**
         * Same as the resource version but with literal text; both values are stored as given.
         */
        public Builder setTitle(String id, String title_top) {
            this.title = id;
            this.title_top = title_top;
            return this;
        }

        /**
         * create wires the commit button only when this listener is non-null, so it must be set
         * before create; otherwise the button gets no click listener from this code.
         */
        public Builder setCommitButton( OnCommitClickListener onCommitClickListener) {
            this.onCommitClickListener = onCommitClickListener;
            return this;
        }
        /**
         * 设置当前时间
         * @param time long
         */
        public void setDate(long time){
            mytime = new Mytime(time);
        }

        /**
         * position 1 or 4 hides the money fields and their divider, and pos 4 hides the title and
         * moves the date row down with margins. Views are found first, then mytime is read into
         * the static fields, and only then are the wheels built, since they start from those
         * fields.
         */
        public NewMyTimePickerDialog create(int position,int pos) {
            setLayoutId();
            // Stored in a field because getDataPick reuses it to inflate the wheel layout.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NewMyTimePickerDialog dialog = new NewMyTimePickerDialog(context,R.style.common_dialog);
            View layout = inflater.inflate(layoutId, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            titleView = (TextView) layout.findViewById(R.id.title);
            ll_dateset = (LinearLayout) layout.findViewById(R.id.ll_dateset);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap changes with screen density.
            params.setMargins(45, 30, 45, 0);
            if (pos == 4){
                titleView.setVisibility(View.GONE);
                ll_dateset.setLayoutParams(params);
            }
            titleView.setText(title);
            TextView tv_top = (TextView) layout.findViewById(R.id.title_top);
            tv_top.setText(title_top);
            edt_money = (EditText) layout.findViewById(R.id.edt_money);
            edt_money2 = (EditText) layout.findViewById(R.id.edt_money2);

            tv_year = (TextView) layout.findViewById(R.id.tv_year);
            tv_month = (TextView) layout.findViewById(R.id.tv_month);
            ll_setmoney = (LinearLayout) layout.findViewById(R.id.ll_setmoney);
            ll_line = (LinearLayout) layout.findViewById(R.id.ll_line);
            dialog_close = (ImageView) layout.findViewById(R.id.dialog_close);
            linearLayout = (LinearLayout) layout.findViewById(R.id.ll);
            btn_month_up = (ImageButton) layout.findViewById(R.id.btn_month_up);
            btn_month_down = (ImageButton) layout.findViewById(R.id.btn_month_down);
            if (mytime != null){
                // Each add call with 0 only reads: it returns the value as a padded string and
                // refreshes the matching String field; e.g. month index 2 gives "03", so monthTime
                // becomes 3. addYear(0) also clamps the day to the month's length.
                yearTime = Integer.parseInt(mytime.addYear(0));
                monthTime = Integer.parseInt(mytime.addMonth(0));
                showDay = Integer.parseInt(mytime.addDay(0));
                showHour = Integer.parseInt(mytime.addHour(0));
                showMin = Integer.parseInt(mytime.addMin(0));
                tv_year.setText(yearTime+"年");
                tv_month.setText(monthTime+"月");
            }
            if (position == 1){
                ll_setmoney.setVisibility(View.GONE);
                ll_line.setVisibility(View.GONE);
            }
            if (position == 4){
                ll_setmoney.setVisibility(View.GONE);
                ll_line.setVisibility(View.GONE);
            }
            dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Must follow the block above, since the wheels take their start items from yearTime,
            // monthTime and the show fields.
            linearLayout.addView(getDataPick());
            if (onCommitClickListener != null) {
                layout.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands over the shared mytime and the raw text of both fields; the dialog
                        // is not dismissed here, so closing is left to the listener.
                        onCommitClickListener.onClick(dialog,mytime,edt_money.getText().toString(),edt_money2.getText().toString());
                    }
                });
            }
            btn_month_up.setOnClickListener(this);
            btn_month_down.setOnClickListener(this);
            // Each arrow gets both listeners; onTouch returns false, so a tap still reaches
            // onClick and steps once, and only a hold longer than about 800 ms adds repeated steps
            // from the handler.
            btn_month_up.setOnTouchListener(this);
            btn_month_down.setOnTouchListener(this);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * One month per tap. addMonth and minusMonth roll the year over and update yearTime, which
         * is why the year label is redrawn; e.g. December 2020 (index 11) plus one becomes index 0
         * of 2021, so the labels read 2021年 and 1月. The day wheel is then rebuilt for the new
         * month.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_month_up:
                    monthTime = Integer.parseInt(mytime.addMonth(1));
                    tv_month.setText(monthTime + "月");
                    tv_year.setText(yearTime+"年");
                    initDay(yearTime,monthTime);
                    break;
                case R.id.btn_month_down:
                    monthTime = Integer.parseInt(mytime.minusMonth(1));
                    tv_month.setText(monthTime + "月");
                    tv_year.setText(yearTime+"年");
                    initDay(yearTime,monthTime);
                    break;
            }
        }

        /**
         * DOWN starts task at once; UP or CANCEL stops its reposting and zeroes the counter so the
         * next hold waits the full delay again. The id is stored on every event so the handler
         * knows which arrow is held.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            currentButtonId = v.getId();
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN://如果按下按钮
                    taskSwitch=true;
                    handler.postDelayed(task, 0);// 立即执行
                    break;
                case MotionEvent.ACTION_UP://如果松开按钮
                case MotionEvent.ACTION_CANCEL:
                    taskSwitch=false;
                    second=0; //一定要将秒计算器归零
                    break;

            }
            return false;
        }

        /**
         * Wheel layout inflated by getDataPick; initDay and the scroll listener look the wheels up
         * through it, so both need getDataPick to have run.
         */
        private View view=null;
        private LayoutInflater inflater = null;
        private int mYear = 1996;
        private int mMonth = 0;
        private int mDay = 1;

        /*
         * 初始化时间滚动数据
         */
        private View getDataPick() {
            int curYear = yearTime;
            int curMonth =monthTime;
            int curDate = mDay;
            // Inflates into the view field first because initDay, called next, finds the day wheel
            // through it.
            view = inflater.inflate(R.layout.wheel_date_picker, null);
            final WheelView day = (WheelView) view.findViewById(R.id.day);
            // Sets the day adapter to run from 1 to the length of monthTime's month, e.g. 1 to 30
            // for April.
            initDay(yearTime,monthTime);
            day.setCyclic(true);
            day.addScrollingListener(scrollListener);


            final WheelView hour = (WheelView) view.findViewById(R.id.hour);
            // Items run 0 to 23, so the item index is the hour: 14 o'clock is item 14.
            NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
            hourAdapter.setLabel("\t时");
            hour.setViewAdapter(hourAdapter);
            hour.setCyclic(true);
            hour.addScrollingListener(scrollListener);
            hour.setCurrentItem(showHour);
            final WheelView min = (WheelView) view.findViewById(R.id.min);
            // Items run 0 to 59, so the index is the minute.
            NumericWheelAdapter minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
            minAdapter.setLabel("\t分");
            min.setViewAdapter(minAdapter);
            min.setCyclic(true);
            min.addScrollingListener(scrollListener);
            min.setCurrentItem(showMin);


            // Five rows of each wheel are shown at once.
            day.setVisibleItems(5);
            hour.setVisibleItems(5);
            min.setVisibleItems(5);


            // Day items start at 1, so the index is one less than the day: day 15 is item 14. Set
            // after initDay has given the wheel its adapter.
            day.setCurrentItem(showDay - 1);

            return view;
        }
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                WheelView day=(WheelView)view.findViewById(R.id.day);
                WheelView hour=(WheelView)view.findViewById(R.id.hour);
                WheelView min=(WheelView)view.findViewById(R.id.min);

                // Wheel choices are kept in these Builder fields and copied into mytime;
                // getCustomeTime reads them from here, getShowTime from mytime.
                dayTime=day.getCurrentItem() + 1;
                hourTime = hour.getCurrentItem();
                // 分钟滚轮从 0 开始，下标即分钟
                minTime = min.getCurrentItem();
                // Without a Mytime the choices stay only in the Builder fields.
                if (mytime != null) {
                    mytime.day = dayTime;
                    mytime.hour = hourTime;
                    mytime.min = minTime;
                }

                // Rebuilds the day adapter for yearTime and monthTime after every stop of any of
                // the three wheels.
                initDay(yearTime, monthTime);
            }
        };






        /*
        * 每个月对应的最大天数
        * */
        private int getDay(int year, int month) {
            // Returns the length of a 1-based month for the day wheel; any year divisible by 4
            // counts as leap here, so getDay(2024, 2) is 29 and getDay(2023, 2) is 28. Months 4,
            // 6, 9 and 11, and any value outside 1 to 12, give 30.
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
                    return 31;
                case 2:
                    return flag ? 29 : 28;
            }
            return 30;
        }

        private void initDay(int year, int month) {
            // Replaces the day adapter with a new one from 1 to getDay(year, month); month is
            // 1-based here, as in monthTime. Needs view from getDataPick.
            WheelView day=(WheelView)view.findViewById(R.id.day);
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context, 1, getDay(year, month), "%02d");
            dayAdapter.setLabel("\t日");
            day.setViewAdapter(dayAdapter);
            Log.d("vivo","showDay="+showDay);
        }



//*********ImageButton控件的响应函数，自定义消息发送********//

        private Runnable task = new Runnable() {
            // Runs every 100 ms while taskSwitch is set, counting runs in second. From the ninth
            // run, about 800 ms into a hold, each run sends a message carrying this Builder to the
            // handler, so the month then steps about ten times a second. After release one already
            // posted run still executes, but second was reset, so it sends nothing.
            public void run() {
                if(taskSwitch){
                    handler.postDelayed(this, 100);
                }
                second++;
                if(second>8){                   //重复发送消息
                    handler.obtainMessage(0, Builder.this).sendToTarget();


                }
            }
        };
        /**
         * Shared between onTouch and task: the count of runs in the current hold, and whether task
         * keeps reposting itself.
         */
        private int second=0;
        private boolean taskSwitch=false;




        /*
         * 时间包装类，便于返回成不同的时间格式
         */
        public class Mytime{
            /**
             * Backs getLongTime and getLongTimeStr. The public fields follow Time: full year,
             * month 0 to 11, day from 1, hour 0 to 23, minute 0 to 59. As an inner class, Mytime
             * also writes the Builder's static fields and reads its dayTime, hourTime and minTime.
             */
            private Time t;
            /**
             * 以下变量为显示部分进行的时间修改
             */
            public int year;
            public int month;
            public int day;
            public int hour;
            public int min;
            public String yearStr;
            public String monthStr;
            public String dayStr;
            public String hourStr;
            public String minStr;

            /**
             * 构造方法：将时间戳对应到年月日时分秒的变量中
             * @param time
             */
            public Mytime(long time){
                Log.d(TAG,"初始："+time);
                t=new Time();
                t.set(time);
                year=t.year;
                month=t.month;
                day=t.monthDay;
                hour=t.hour;
                min=t.minute;

                Log.d(TAG,"当前时间"+year+"-"+(month+1)+"-"+day+" "+hour+":"+min );
                Log.d("vivo","当前时间"+year+"-"+(month+1)+"-"+day+" "+hour+":"+min );
            }
            /**
             * Copies the fields back into t before converting; toMillis(true) works out daylight
             * saving itself instead of trusting t's isDst flag. The seconds still come from the
             * starting timestamp, as t.second is never rewritten.
             */
            public long getLongTime(){
                t.year=year;
                t.month=month;
                t.monthDay=day;
                t.hour=hour;
                t.minute=min;
                Log.d(TAG,"当前选择的时间long："+t.toMillis(true));
                return t.toMillis(true);
            }
            /**
             * Same conversion as getLongTime, formatted as yyyy-MM-dd HH:mm:ss, e.g. "2020-03-05
             * 09:07:42", with seconds from the starting timestamp.
             */
            public String getLongTimeStr(){
                t.year=year;
                t.month=month;
                t.monthDay=day;
                t.hour=hour;
                t.minute=min;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Log.d(TAG,"当前选择的时间long："+simpleDateFormat.format(new Date(t.toMillis(true))));
                return simpleDateFormat.format(new Date(t.toMillis(true)));
            }
            /**
             * 获取时间，自定义格式
             * @return
             */
            public String getCustomeTime(){


                String monthStr = month+1<10? "0"+(month+1): ""+(month+1);
                String dayStr = day<10? "0"+day:""+day;
                String hourStr = hour<10? "0"+hour:""+hour;
                String minStr = min<10 ? "0"+min:""+min;
                // Only the month is padded; day, hour and minute come unpadded from the Builder's
                // fields, e.g. month index 2 with 5, 9 and 7 gives "03-5 9:7".
                String customeTime = monthStr + "-" + dayTime + " " + hourTime + ":" + minTime;
                Log.d(TAG,"当前选择的时间(自定义格式)："+customeTime);
                return customeTime;
            }
            /**
             * 时间的显示模板
             * @return
             */
            public String getShowTime(){
                // Reads this object's fields, which the wheels update; every part is padded and
                // the seconds are fixed at "00", e.g. "2020-03-05 09:07:00".
                String yearStr=year+1<10?"0"+year:""+year;
                String monthStr=month+1<10?"0"+(month+1):""+(month+1);
                String dayStr=day<10?"0"+day:""+day;
                String hourStr=hour<10?"0"+hour:""+hour;
                String minStr=min<10?"0"+min:""+min;

                String customeTime = yearStr +"-"+monthStr+"-"+dayStr + " " + hourStr + ":" + minStr + ":" + "00";
                Log.d(TAG,"当前选择的时间(自定义格式)："+customeTime);
                return customeTime;
            }
            /**
             * Landing exactly on 2021 through a non-zero step wraps to 1990 and returns before the
             * day is clamped; create() calls this with 0, which keeps the start year.
             */
            public String addYear(int year){
                this.year+=year;

                if(year != 0 && this.year== 2021){
                    this.year=1990;
                    return this.year+"";
                }else {
                    yearStr=this.year+"";
                }
                checkMaxDays();
                return yearStr+"";
            }
            /**
             * Landing exactly on 1989 wraps to 2020 and returns early; otherwise the day is
             * clamped. The value returned is yearStr, which only addYear stores.
             */
            public String minusYear(int year){
                this.year-=year;

                if(this.year== 1989){

                    this.year=2020;
                    return this.year+"";
                }else {
                    checkMaxDays();
                }
                return yearStr+"";
            }
            /**
             * Wraps only when the sum lands exactly on 12, so callers step by one. A wrap also
             * moves the year and copies it to the Builder's yearTime. After the step the day is
             * clamped, e.g. January 31 plus one month becomes February 28 or 29. Returns the
             * 1-based month, padded to two digits.
             */
            public String addMonth(int month){
                this.month+=month;
                if(this.month==12){
                    this.month=0;
                    this.year+=1;
                    yearTime = this.year;
                }
                if((this.month+1)<10)
                    monthStr="0"+(this.month+1);
                else
                    monthStr=""+(this.month+1);
                checkMaxDays();
                return monthStr;
            }
            /**
             * Wraps when the month reaches -1: January 2021 minus one becomes index 11 of 2020,
             * returning "12", and yearTime follows.
             */
            public String minusMonth(int month){
                this.month-=month;

                if((this.month+1)==0) {
                    this.year-=1;
                    yearTime = this.year;
                    this.month=11;
                }
                if((this.month+1)<10)
                    monthStr="0"+(this.month+1);
                else
                    monthStr=""+(this.month+1);
                checkMaxDays();
                return monthStr;
            }

            /**
             * Wraps to 1 only when the day lands exactly one past the month's length, and only
             * then updates showDay; with 0 it just returns the padded day.
             */
            public String addDay(int day){
                this.day+=day;
                if(this.day==(getMaxDays(year,month)+1)){
                    this.day=1;
                    showDay = this.day;
                }
                if(this.day<10)
                    dayStr="0"+this.day;
                else
                    dayStr=this.day+"";

                return dayStr;
            }
            /**
             * Reaching 0 gives the month's last day, e.g. 30 for April, and updates showDay.
             */
            public String minusDay(int day){
                this.day-=day;

                if(this.day==0) {
                    this.day=getMaxDays(year,month);
                    showDay = this.day;
                }
                if(this.day<10)
                    dayStr="0"+this.day;
                else
                    dayStr=this.day+"";
                return dayStr;
            }

            /**
             * Exactly 24 wraps to 0 and updates showHour; the result is padded, e.g. "07".
             */
            public String addHour(int hour){
                this.hour+=hour;

                if(this.hour== 24) {
                    this.hour=0;
                    showHour = this.hour;
                }
                if(this.hour<10)
                    hourStr="0"+this.hour;
                else
                    hourStr=this.hour+"";
                return hourStr;
            }
            /**
             * Exactly -1 wraps to 23 and updates showHour.
             */
            public String minusHour(int hour){
                this.hour-=hour;
                if(this.hour==-1) {
                    this.hour=23;
                    showHour = this.hour;
                }
                if(this.hour<10)
                    hourStr="0"+this.hour;
                else
                    hourStr=this.hour+"";
                return hourStr;
            }
            /**
             * Exactly 60 wraps to 0 and updates showMin.
             */
            public String addMin(int min){
                this.min+=min;

                if(this.min== 60) {
                    this.min=0;
                    showMin = this.min;
                }
                if(this.min<10)
                    minStr="0"+this.min;
                else
                    minStr=this.min+"";
                return minStr;
            }

            /**
             * Exactly -1 wraps to 59 and updates showMin.
             */
            public String minusMin(int min){
                this.min-=min;

                if(this.min==-1) {
                    this.min=59;
                    showMin = this.min;
                }
                if(this.min<10)
                    minStr="0"+this.min;
                else
                    minStr=this.min+"";
                return minStr;
            }
            /**
             * Takes a 0-based month, as Mytime stores it, hence month + 1 in the switch; February
             * uses isLeapYear, and a value outside 0 to 11 gives 28.
             */
            public int getMaxDays(int year, int month){
                switch(month+1){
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
                        return isLeapYear(year)?29:28;
                }
                return 28;
            }
            /**
             * Gregorian rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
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
             * Only lowers the day to the month's length, e.g. 31 to 30 after moving to April; it
             * never raises it.
             */
            private void checkMaxDays(){
                int maxDays=getMaxDays(year,month);
                if(day>maxDays){
                    day=maxDays;
                }
            }

        }


        /**
         * traffic and eatMoney carry the text of edt_money and edt_money2, and time is the shared
         * mytime.
         */
        public interface OnCommitClickListener {
            void onClick(NewMyTimePickerDialog dialog, Mytime time, String traffic, String eatMoney);
        }
    }

    /**
     * Sets the same layout id as Builder does, so it builds an identical dialog.
     */
    public static class BuilderNext extends NewMyTimePickerDialog.Builder {
        public BuilderNext(Context context) {
            super(context);
        }
        @Override
        protected void setLayoutId(){
            layoutId =R.layout.my_next_time_picker;
        }

    }
}
