/*
 * Shows a dialog for postponing one today-remind item. The dialog has a date picker, a reason
 * field and a submit button. The picker opens on the item's remind date, or on today when that is
 * empty. Any scroll to a day before today is reset to today. The reason can be typed, or dictated
 * by pressing and holding the record label: IflytekRecorderManager records until the finger lifts,
 * then appends the recognized text. On submit the chosen date and reason are written into the same
 * item object, passed to the confirm listener, and the dialog closes. Callers construct the
 * helper, set the listener and call show().
 */
package com.daltavia.app.modules.crm.today_remind;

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
import com.selleto.iflytek_lib.IflytekRecorderManager;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.daltavia.app.R;

import java.io.File;

public class CustomerDelayHelper {
    private String                TAG            = CustomerDelayHelper.class.getSimpleName();
    Context                       context;
    private Dialog                mDialog;
    TodayRemindResponse.DataBean  item;
    OnConfirmClickListener        onConfirmClickListener;
    EditText                      et_reason;
    ImageView                     iv_close;
    /**
     * Date the picker opens on: the item's remind_date when non-empty, otherwise the current time
     * string; either one is parsed with the yyyy-MM-dd pattern.
     */
    String                        currentDate;
    DatePickerView                datePickerView;
    TextView                      item_record_tv;
    TextView                      tv_play_owner;
    TextView                      tv_submit;
    /**
     * Recorder for the capture in progress. startRecording sets it and recognition finishing
     * clears it, so stopRecorder does nothing outside a capture.
     */
    IflytekRecorderManager        iflyRecorder;
    String                        delayDate;

    public CustomerDelayHelper(Activity mContext, final TodayRemindResponse.DataBean item) {
        this.context = mContext;
        this.item = item;
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_customertodayremind, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);

        if (!TextUtils.isEmpty(item.remind_date)) {
            currentDate = item.remind_date;
        } else {
            currentDate = DateUtil.getCurrentTimeStr();
        }
        et_reason = (EditText) view.findViewById(R.id.et_reason);
        datePickerView = (DatePickerView) view.findViewById(R.id.dpv_date);
        item_record_tv = (TextView) view.findViewById(R.id.item_record_tv);
        tv_play_owner = (TextView) view.findViewById(R.id.tv_play_owner);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        // Only the date part matters here; year, month and day are then pushed to the picker one
        // by one.
        long time = DateUtils.formatToLong(currentDate, "yyyy-MM-dd");
        datePickerView.setCurrentYear(DateUtils.formatYear(time));

        datePickerView.setCurrentMonth(DateUtils.formatMonth(time));
        datePickerView.setCurrentDay(DateUtils.formatDay(time));
        datePickerView.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                if (currentDate == null)
                    return;
                // The picker's year, month and day strings are joined with dashes and measured
                // against today's yyyy-MM-dd string.
                String delayDate = year + "-" + month + "-" + day;
                int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), delayDate);
                // a date before today is not allowed: reset the picker to today
                if (betweenDay < 0) {
                    Toast.makeText(context, "指派时间不能低于" + DateUtils.getCurrentDate("yyyy-MM-dd"), Toast.LENGTH_SHORT).show();
                    CL.e("StepDelay", "DateUtils.getCurrentMonth()===" + DateUtils.getCurrentMonth());
                    // The reset reads the current time, not the item's remind date, so a rejected
                    // scroll always lands on today.
                    long time = DateUtils.formatToLong(DateUtil.getCurrentTimeStr(), "yyyy-MM-dd");
                    datePickerView.setCurrentYear(DateUtils.formatYear(time));
                    datePickerView.setCurrentMonth(DateUtils.formatMonth(time));
                    datePickerView.setCurrentDay(DateUtils.formatDay(time));
                }
            }
        });

        // A long press starts hold-to-talk. It relabels the button, clears the reason field and
        // starts recording into the audio folder under the voice base path. Returning true
        // consumes the press, so no click follows.
        item_record_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                item_record_tv.setText("松开结束");
                et_reason.setText("");
                String path = FileConfig.getVoiceBasePath() + File.separator + "audio";
                startRecording(path, et_reason, tv_play_owner);
                return true;
            }
        });

        item_record_tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger stops the recorder. Returning false passes the event on to
                // the view's own handling, which is what detects the long press above.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((TextView) v).setText("按住录音");
                    stopRecorder();
                }
                return false;
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, submit does nothing at all, not even the empty-reason check.
                if (onConfirmClickListener != null) {
                    // The date and reason are written into the shared item before the empty check,
                    // so a rejected submit still leaves them set on the item.
                    item.delay_date = datePickerView.getShowYear() + "-" + datePickerView.getShowMonth() + "-" + datePickerView.getShowDay();
                    item.explain = et_reason.getText().toString();
                    CL.e(TAG, "item.delay_date==" + item.delay_date + ",item.explain==" + item.explain);
                    if (TextUtils.isEmpty(et_reason.getText().toString())) {
                        Toast.makeText(context, "请填写说明", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The listener gets the same item instance given to the constructor; the
                    // dialog closes only after onConfirm returns.
                    onConfirmClickListener.onConfirm(item);
                    dismiss();
                }
            }
        });

    }

    /**
     * Does nothing but toast when external storage is not mounted. Each call replaces iflyRecorder
     * with a new manager writing to path. When recognition ends, the text is appended to et and
     * the recorded length in seconds is shown in tv.
     */
    public void startRecording(final String path, final EditText et, final TextView tv) {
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
                String content = et.getText().toString();
                // Appending keeps any text already in the field. The long-press path clears the
                // field first, so from there only the new result remains.
                content = content + resultStr;
                et.setText(content);
                ALog.i("Mp3Duration:" + iflyRecorder.getMp3Duration());
                tv.setVisibility(View.VISIBLE);
                tv.setText(iflyRecorder.getMp3Duration() + " s");
                iflyRecorder.getMp3Duration();
                // Clearing the reference ends the capture: later stopRecorder calls, such as the
                // one on finger release, do nothing.
                iflyRecorder = null;
            }
        });
        iflyRecorder.setOnDialogDismissListener(new IflytekRecorderManager.OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                // Closing the recorder's own dialog also stops the capture.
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

    /**
     * show and dismiss both check isShowing first, so repeated calls have no effect.
     */
    public void show() {
        if (mDialog.isShowing())
            return;
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


    public interface OnConfirmClickListener {
        void onConfirm(TodayRemindResponse.DataBean item);
    }


}
