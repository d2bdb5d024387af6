/*
 * Builds a dialog for choosing a year, month, day, hour and minute and entering a quantity, then
 * passes all six values to a commit listener. Builder collects the options, and create() inflates
 * the layout, wires the close, commit and month-step buttons, and returns the dialog. The chosen
 * time parts live in static fields, so every Builder and dialog shares them. The month buttons
 * update year and month through a Calendar, while the TimePickView scroll callback updates day,
 * hour and minute. setCommitButton() and setBudgetNum() must be called before create() to take
 * effect.
 */
package com.selleto.module.materialchecklibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.TimePickView;
import com.torralio.tool.wheelview.utils.WheelViewDateUtils;
import com.selleto.module.materialchecklibrary.R;

import java.util.Calendar;

/**
 * The constructors only pass through to Dialog; all setup happens in Builder.create().
 */
public class MaterialCheckTimePickerDialog extends Dialog {
    public static final String TAG = "MaterialDialog";

    public MaterialCheckTimePickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MaterialCheckTimePickerDialog(Context context, int theme) {
        super(context, theme);

    }

    public MaterialCheckTimePickerDialog(Context context) {
        super(context);
    }


    public static class Builder implements View.OnClickListener {
        private ImageButton btn_month_up;
        private ImageButton btn_month_down;
        /**
         * This stays 0 until create() calls setLayoutId(), which subclasses override to pick a
         * layout.
         */
        protected int layoutId = 0;
        private Context context;
        private TextView tv_budget_num;
        private EditText et_num;
        /**
         * This value is copied into tv_budget_num only when create() runs, so later changes do not
         * update an open dialog.
         */
        private String budget_num = "0";//以前采购数量
        private LinearLayout ll_setmoney;
        private LinearLayout ll_dateset;
        private LayoutInflater inflater = null;
        private TimePickView tpv_time_picker;
        private LinearLayout ll_line;
        private TextView tv_year;
        private TextView tv_month;
        private ImageView dialog_close;
        /**
         * This field and the four below are static, so their values persist across dialogs. If the
         * user commits without scrolling, day, hour and minute keep their last scrolled values, or
         * 0 at first.
         */
        private static int yearTime;//选择的年
        private static int monthTime;//选择的月
        private static int dayTime;//选择的日
        private static int hourTime;//选择的时
        private static int minuteTime;//选择的分
        /**
         * Set to the current time in create(); the month buttons move it, and yearTime and
         * monthTime are then read back from it.
         */
        private Calendar c;   //日历类
        private OnCommitClickListener onCommitClickListener;

        public Builder(Context context) {
            this.context = context;

        }

        /**
         * 设置dialog的布局
         */
        protected void setLayoutId() {
            layoutId = R.layout.dialog_material_check_time;
        }

        /**
         * Both setTitle overloads ignore their arguments and only return this for chaining.
         */
        public Builder setTitle(int title, int title_top) {
            return this;
        }

        public Builder setTitle(String title, String title_top) {
            return this;
        }

        /**
         * 设置提交按钮的监听
         */
        public Builder setCommitButton(OnCommitClickListener listener) {
            // create() reads this field, so a listener set after create() is never attached to the
            // commit button.
            this.onCommitClickListener = listener;
            return this;
        }

        // 提交的回调
        public interface OnCommitClickListener {
            void onClick(int year, int month, int day, int hour, int minute, String num);

        }

        public void setBudgetNum(String num) {
            budget_num = num;
        }

        public MaterialCheckTimePickerDialog create() {
            setLayoutId();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MaterialCheckTimePickerDialog dialog = new MaterialCheckTimePickerDialog(context, R.style.MaterialDialog);
            View layout = inflater.inflate(layoutId, null);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_dateset = layout.findViewById(R.id.ll_dateset);

            LinearLayout.LayoutParams linearLayout1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels: 45 left and right, 30 on top and 0 below.
            linearLayout1.setMargins(45, 30, 45, 0);
            ll_dateset.setLayoutParams(linearLayout1);

            et_num = layout.findViewById(R.id.et_num);
            tv_budget_num = layout.findViewById(R.id.tv_budget_num);
            tv_budget_num.setText(budget_num);

            tpv_time_picker = layout.findViewById(R.id.tpv_time_picker);
            tv_year = layout.findViewById(R.id.tv_year);
            tv_month = layout.findViewById(R.id.tv_month);
            ll_line = layout.findViewById(R.id.ll_line);
            dialog_close = layout.findViewById(R.id.dialog_close);
            btn_month_up = layout.findViewById(R.id.btn_month_up);
            btn_month_down = layout.findViewById(R.id.btn_month_down);
            // c starts at the current time, matching the initial yearTime and monthTime, which the
            // month buttons then shift from.
            c = Calendar.getInstance();

            yearTime = WheelViewDateUtils.getCurrentYear();
            monthTime = WheelViewDateUtils.getCurrentMonth();
            tv_year.setText(yearTime + "年");
            tv_month.setText(monthTime + "月");
            dialog_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            if (onCommitClickListener != null) {
                layout.findViewById(R.id.btn_commit).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The static fields are read at click time, so the latest month
                                // step and wheel position are sent along with the typed quantity.
                                onCommitClickListener.onClick(yearTime, monthTime, dayTime, hourTime, minuteTime, et_num.getText().toString());
                            }
                        }
                );

            }


            btn_month_up.setOnClickListener(this);
            btn_month_down.setOnClickListener(this);
            tpv_time_picker.setOnWheelScrolledListenner(new TimePickView.OnWheelScrolledListenner() {
                @Override
                public void getScrolledData(int day, int hour, int minute) {
                    // Each scroll overwrites the shared static day, hour and minute.
                    dayTime = day;
                    hourTime = hour;
                    minuteTime = minute;
                }
            });

            // Loads the wheel for the starting year and month before the dialog is returned.
            tpv_time_picker.setYearAndMonth(yearTime, monthTime);
            dialog.setContentView(layout);
            return dialog;
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_month_up) { // 下一月
                c.add(Calendar.MONTH, 1);
                yearTime = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added: stepping up from December gives
                // MONTH 0 in the next year, shown as month 1.
                monthTime = (c.get(Calendar.MONTH)) + 1;

                tv_month.setText(monthTime + "月");
                tv_year.setText(yearTime + "年");

            } else if (v.getId() == R.id.btn_month_down) { // 上一月
                // A negative add also rolls the year: stepping down from January gives MONTH 11 in
                // the previous year, shown as month 12.
                c.add(Calendar.MONTH, -1);

                yearTime = c.get(Calendar.YEAR);
                monthTime = (c.get(Calendar.MONTH)) + 1;

                tv_month.setText(monthTime + "月");
                tv_year.setText(yearTime + "年");
            }
            // This runs for any view passed in and reloads the wheel for the current year and
            // month.
            tpv_time_picker.setYearAndMonth(yearTime, monthTime);
        }
    }

    /**
     * Overrides only setLayoutId() and picks the same layout as Builder, so it builds the same
     * dialog.
     */
    public static class BuilderNext extends Builder {

        public BuilderNext(Context context) {
            super(context);
        }

        @Override
        protected void setLayoutId() {
            layoutId = R.layout.dialog_material_check_time;
        }

    }
}
