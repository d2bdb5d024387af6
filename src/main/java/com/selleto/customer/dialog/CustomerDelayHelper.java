/*
 * Builds a dialog for postponing one remind entry: a date wheel, a reason text field that can be
 * typed or filled by voice, and a submit button. The wheel starts on the entry's remind_date, or
 * today when that is empty, and snaps back to today if scrolled to a past date. Pressing and
 * holding the record label starts an IflytekRecorderManager whose recognized text lands in the
 * reason field, and releasing it stops the recorder. Submit writes the chosen date and reason
 * straight into the given entry and passes that same object to the listener.
 */
package com.selleto.customer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.customer.R;
import com.selleto.customer.mvp.TodayRemindResponse;
import com.selleto.iflytek_lib.IflytekRecorderManager;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.StringUtils;

import java.io.File;

public class CustomerDelayHelper {
    ImageView iv_close;
    private String TAG=CustomerDelayHelper.class.getSimpleName();
    Context context;
    private Dialog mDialog;
    EditText et_reason;
    DatePickerView datePickerView;
    TextView  tv_play_owner,item_record_tv,tv_submit;
    String delayDate;
    /**
     * The entry passed in; submit changes it in place rather than copying it.
     */
    TodayRemindResponse.DataBean.RemindBean item;
    String currentDate;
    public CustomerDelayHelper(Activity mContext, TodayRemindResponse.DataBean.RemindBean tem) {
        context=mContext;
        item=tem;
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_customertodayremind, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        // An empty remind_date falls back to the current time string, which is then parsed with
        // the yyyy-MM-dd pattern just like a stored date.
        if(!TextUtils.isEmpty(item.remind_date)){
            currentDate=item.remind_date;
        }else{
            currentDate = DateUtil.getCurrentTimeStr();
        }
        et_reason= (EditText) view.findViewById(R.id.et_reason);
        datePickerView= (DatePickerView) view.findViewById(R.id.dpv_date);
        item_record_tv= (TextView) view.findViewById(R.id.item_record_tv);
        tv_play_owner= (TextView) view.findViewById(R.id.tv_play_owner);
        tv_submit= (TextView) view.findViewById(R.id.tv_submit);
        long time = DateUtils.formatToLong(currentDate, "yyyy-MM-dd");
        datePickerView.setCurrentYear(DateUtils.formatYear(time));
        datePickerView.setCurrentMonth(DateUtils.formatMonth(time));
        datePickerView.setCurrentDay(DateUtils.formatDay(time));
        // A null or empty explain shows as an empty field.
        et_reason.setText(StringUtils.isEmpty(item.explain)?"":item.explain);
        datePickerView.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                if(currentDate==null){
                    return;
                }
                String delayDate=year+"-"+month+"-"+day;
                // getDays is given today first and the picked date second, so a negative result
                // means the picked date lies before today; today itself gives zero and is kept.
                int betweenDay= DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"),delayDate);
                // 选中日期早于今天时提示并回到今天
                if(betweenDay<0){
                    Toast.makeText(context,"指派时间不能低于"+ DateUtils.getCurrentDate("yyyy-MM-dd"),Toast.LENGTH_SHORT).show();
                    CL.e("StepDelay","DateUtils.getCurrentMonth()==="+DateUtils.getCurrentMonth());
                    // The wheel is reset to today, not to the entry's original date.
                    long time = DateUtils.formatToLong(DateUtil.getCurrentTimeStr(), "yyyy-MM-dd");
                    datePickerView.setCurrentYear(DateUtils.formatYear(time));
                    datePickerView.setCurrentMonth(DateUtils.formatMonth(time));
                    datePickerView.setCurrentDay(DateUtils.formatDay(time));
                }
            }
        });
        item_record_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Starting a recording clears the reason field, so recognized text replaces what
                // was typed instead of adding to it.
                item_record_tv.setText("松开结束");
                et_reason.setText("");
                String path = FileConfig.getVoiceBasePath() + File.separator + "audio";
                startRecording(path, et_reason,tv_play_owner);
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
        item_record_tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording stops on finger lift. The listener returns false so the view still
                // handles the touch itself, which is what lets the long press fire; stopRecorder
                // ignores a lift when no recorder exists.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((TextView)v).setText("按住录音");
                    stopRecorder();
                }
                return false;
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (onConfirmClickListener != null) {
                // The date and reason are stored on the entry before the empty-reason check, so
                // even when the toast rejects the submit, the entry already holds them. Nothing
                // happens without a listener.
                item.delay_date=datePickerView.getShowYear()+"-"+datePickerView.getShowMonth()+"-"+datePickerView.getShowDay();
                item.explain=et_reason.getText().toString();
                CL.e(TAG,"item.delay_date=="+item.delay_date+",item.explain=="+item.explain);
                if(TextUtils.isEmpty(et_reason.getText().toString())){
                    Toast.makeText(context,"请填写说明",Toast.LENGTH_SHORT).show();
                    return;
                }
                onConfirmClickListener.onConfirm(item);
                dismiss();
            }
            }
        });
    }
    IflytekRecorderManager iflyRecorder;

    /**
     * Each call makes a fresh recorder for the file at path, and the field keeps only the latest
     * one, which stopRecorder uses.
     */
    public void startRecording(String path, final EditText et, final TextView tv) {
        // Recording needs mounted external storage; otherwise a toast is shown and no recorder is
        // created.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, "没有检测到SD卡！", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        iflyRecorder = new IflytekRecorderManager(context, file);
        iflyRecorder.setOnTranslateFinishListener(new IflytekRecorderManager.OnTranslateFinishListener() {
            @Override
            public void onFinish(String resultStr) {
                ALog.i("resultStr:" + resultStr);
                // Recognized text is appended to whatever the field holds at that moment, and the
                // label then shows the recording length in seconds.
                String content = et.getText().toString();
                content += resultStr;
                et.setText(content);
                ALog.i("Mp3Duration:" + iflyRecorder.getMp3Duration());
                tv.setVisibility(View.VISIBLE);
                tv.setText(iflyRecorder.getMp3Duration() + " s");
                iflyRecorder.getMp3Duration();
                // Clearing the reference makes later stop calls, such as the one on finger lift,
                // do nothing.
                iflyRecorder = null;
            }
        });
        iflyRecorder.setOnDialogDismissListener(new IflytekRecorderManager.OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                // Closing the recorder's own dialog also stops recording.
                stopRecorder();
            }
        });
        iflyRecorder.startRecorder();
    }
    public void stopRecorder() {
         if (iflyRecorder != null) {
             iflyRecorder.stopRecorder();
        }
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

    public interface OnConfirmClickListener {
        void onConfirm(TodayRemindResponse.DataBean.RemindBean item);
    }

    OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
