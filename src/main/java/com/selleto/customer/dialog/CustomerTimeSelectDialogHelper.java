/*
 * Shows a titled date-picker dialog and returns the chosen day as a year-month-day string to a
 * listener. The wheel starts on the given selectTime, or on the current time when that is empty.
 * As in the delay dialog, any scroll to a day before today shows a toast and moves the wheel back
 * to today. Submit only acts when a listener is set, and then dismisses the dialog.
 */
package com.selleto.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.customer.R;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;

public class CustomerTimeSelectDialogHelper {
    private String TAG=CustomerTimeSelectDialogHelper.class.getSimpleName();
    private Context mContext;
    private Dialog mDialog;
    private TextView  title_tv,submit_tv;
    private DatePickerView datePicker;
    String title;

    /**
     * Initial date for the wheel; replaced by the current time string when the caller passes null
     * or empty.
     */
    String mSelectTime="";

    public CustomerTimeSelectDialogHelper(Context context, String title, final String selectTime) {
        mContext = context;
        this.title=title;
        mSelectTime=selectTime;
        mDialog = new Dialog(mContext, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_customertimeselect, null);
        mDialog.setContentView(view);
        title_tv= (TextView)view. findViewById(R.id.title_tv);
        title_tv.setText(title);
        submit_tv= (TextView) view.findViewById(R.id.submit_tv);
        datePicker= (DatePickerView) view.findViewById(R.id.dpv_date);
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    // The string joins the wheel's shown values with dashes; its exact format,
                    // such as zero padding, depends on DatePickerView.
                    String _selectTime=datePicker.getShowYear()+"-"+datePicker.getShowMonth()+"-"+datePicker.getShowDay();
                    onConfirmClickListener.onConfirm(_selectTime);
                    dismiss();
                }
            }
        });
        if(TextUtils.isEmpty(mSelectTime)){
            mSelectTime=DateUtil.getCurrentTimeStr();
        }
        // The start date is parsed with the yyyy-MM-dd pattern and split into year, month and day
        // for the wheel.
        long time = DateUtils.formatToLong(mSelectTime, "yyyy-MM-dd");
        datePicker.setCurrentYear(DateUtils.formatYear(time));
        datePicker.setCurrentMonth(DateUtils.formatMonth(time));
        datePicker.setCurrentDay(DateUtils.formatDay(time));
        datePicker.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                String delayDate=year+"-"+month+"-"+day;
                // Negative means the scrolled-to day is earlier than today; today itself gives
                // zero and is allowed.
                int betweenDay= DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"),delayDate);
                if(betweenDay<0){
                    Toast.makeText(mContext,"指派时间不能低于"+ DateUtils.getCurrentDate("yyyy-MM-dd"),Toast.LENGTH_SHORT).show();
                    CL.e("StepDelay","DateUtils.getCurrentMonth()==="+DateUtils.getCurrentMonth());
                    // The reset target is today, not the initial selectTime.
                    long time = DateUtils.formatToLong(DateUtil.getCurrentTimeStr(), "yyyy-MM-dd");
                    datePicker.setCurrentYear(DateUtils.formatYear(time));
                    datePicker.setCurrentMonth(DateUtils.formatMonth(time));
                    datePicker.setCurrentDay(DateUtils.formatDay(time));
                }
            }
        });
    }


    public void show() {
        if (mDialog.isShowing())
            return;
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public interface OnConfirmClickListener {
        void onConfirm(String selectTime);
    }

    OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
