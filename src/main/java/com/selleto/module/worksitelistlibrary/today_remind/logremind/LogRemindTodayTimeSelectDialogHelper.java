/*
 * Wraps a dialog where the user picks a start and end date on two wheel pickers and one of two
 * radio options, then reports them through OnSubmitClick. On confirm, each picker's year, month
 * and day are joined into a string and converted to epoch milliseconds by dateToStamp. If the end
 * comes before the start, a toast is shown and the dialog stays open. Otherwise the listener
 * receives both strings and the radio choice, and the dialog closes.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.worksitelistlibrary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRemindTodayTimeSelectDialogHelper {

    private Context context;
    private Dialog mDialog;
    private Button btnCommit;

    private LinearLayout content1;
    private LinearLayout content2;
    private DatePickerView startDataPicker;
    private DatePickerView endDatePicker;

    private RadioGroup radiogroup;

    private OnSubmitClick onSubmitClick;

    /**
     * 0 while radiobutton1 is checked and 1 for radiobutton2; it starts at 0 and is passed
     * unchanged to onConfirm.
     */
    int isAllToday=0;
    public LogRemindTodayTimeSelectDialogHelper( Context context,boolean isShowDate) {
        this.context = context;
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_logremindtimeselectdialog, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(view);
        content1=(LinearLayout) view.findViewById(R.id.content1);
        content2=(LinearLayout) view.findViewById(R.id.content2);

        startDataPicker=(DatePickerView) view.findViewById(R.id.start_datepicker);
        radiogroup=(RadioGroup) view.findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radiobutton1){
                    isAllToday=0;
                }else if(checkedId==R.id.radiobutton2){
                    isAllToday=1;
                }
            }
        });
        endDatePicker=(DatePickerView) view.findViewById(R.id.end_datepicker);

        // The button id is resolved from another module's R class.
        btnCommit = (Button) view.findViewById(com.selleto.module.videoworksitelibrary.R.id.btnCommit);

        startDataPicker.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {

            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and the dialog stays open.
                if(onSubmitClick != null) {
                    String startYear=""+startDataPicker.getShowYear();
                    String startMonth=""+startDataPicker.getShowMonth();
                    String startDay=""+startDataPicker.getShowDay();
                    String endYear=""+endDatePicker.getShowYear();
                    String endMonth=""+endDatePicker.getShowMonth();
                    String endDay=""+endDatePicker.getShowDay();
                    // Parts are joined without zero padding, e.g. month 3 and day 5 give "-3-5"
                    // rather than "-03-05", which the yyyy-MM-dd parser still accepts.
                    String startTime=startYear+"-"+startMonth+"-"+startDay;
                    String endTime=endYear+"-"+endMonth+"-"+endDay;
                    // dateToStamp returns null when parsing fails, and Long.parseLong then throws
                    // NumberFormatException.
                    long  longSatrtTime=Long.parseLong(dateToStamp(startTime));
                    long  longEndTime=Long.parseLong(dateToStamp(endTime));
                    // Equal dates pass, so a single-day range is allowed.
                    if(longEndTime<longSatrtTime){
                        Toast.makeText(context,"结束时间必须大于开始时间",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CL.e("LogR","longSatrtTime="+longSatrtTime+",longEndTime="+longEndTime);
                    onSubmitClick.onConfirm(startTime,endTime,isAllToday);
                    dismiss();
                }
            }
        });
        // Only visibility changes; confirm still reads whatever the hidden pickers show.
        if(!isShowDate){
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
        }
    }



    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public interface OnSubmitClick {
        void onConfirm(String startTime, String endTime,int isAllToday);
    }

    public void show() {
        if(mDialog.isShowing()){return;}
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
    }
    /**
     * Parses in the device's default time zone, so the result is that day's local midnight in
     * epoch milliseconds, returned as a string. It returns null if parsing fails.
     */
    public static String dateToStamp(String s)  {
        String res=null;
        //设置时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //Date类型转成long类型
        try {
            Date date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }
}
