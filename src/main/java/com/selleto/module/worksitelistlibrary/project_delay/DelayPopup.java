/*
 * A full-screen popup for picking the date a process node is delayed to, plus a day count, an
 * optional reason and a jump to the group member list. Scrolling the date picker computes the day
 * gap from currentDate. If the gap is larger than the allowed delayDay, a warning dialog offers to
 * keep that date or reset the picker to the limit. The day field is kept between minNum and maxNum
 * by the buttons and the text watcher. Submit dismisses the popup and passes date, count and
 * reason to the listener, which must be set first.
 */
package com.selleto.module.worksitelistlibrary.project_delay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.communicate.group.member.GroupMemberActivity;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.worksitelistlibrary.R;

import razerdp.basepopup.BasePopupWindow;

public class DelayPopup extends BasePopupWindow implements View.OnClickListener {

    EditText et_num_delay;
    TextView tv_submit, tv_nums, tv_reason, tv_personnel, tv_delay_day;
    ImageButton btn_down, btn_up;
    ImageView iv_close;
    DatePickerView datePickerView;
    EJAlertDialog ejAlertDialog;
    String currentDate; //该节点已提交时间
    String delayDate; //想要延期到的日期
    int delayDay; //从currentDate起，允许的延期天数
    /**
     * Set to true by "Yes" in the warning dialog and back to false only by "No". While it is true,
     * further over-limit scrolls do not show the dialog again.
     */
    boolean needShowDelayDialog;
    Context context;

    LinearLayout ll_reason;
    EditText et_reason;

    /**
     * Upper and lower bounds for the day-count field.
     */
    int maxNum = 99999;
    int minNum = -9999;
    OnConfirmClickListener onConfirmClickListener;
    /**
     * Group id as a digit string; only the four-argument constructor sets it.
     */
    String jjid;

    public DelayPopup(Activity context, String currentDate) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With no limit given, delayDay is 0, so any date with a positive gap from currentDate
        // triggers the warning.
        initData(context, currentDate, 0);
    }

    public DelayPopup(Activity context, String currentDate, int delayDay) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initData(context, currentDate, delayDay);
    }

    public DelayPopup(Activity context, String currentDate, int delayDay, String jjid) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.jjid = jjid;
        initData(context, currentDate, delayDay);
    }

    /**
     * Uses tv_delay_day and datePickerView, so getPopupView must already have bound those views.
     * currentDate must use the yyyy-MM-dd pattern; it sets the picker's starting position.
     */
    private void initData(Activity context, String currentDate, int delayDay) {
        this.context = context;
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.currentDate = currentDate;
        this.delayDay = delayDay;
        tv_delay_day.setText(delayDay + "");
        long time = DateUtils.formatToLong(currentDate, "yyyy-MM-dd");
        datePickerView.setCurrentYear(DateUtils.formatYear(time));
        datePickerView.setCurrentMonth(DateUtils.formatMonth(time));
        datePickerView.setCurrentDay(DateUtils.formatDay(time));
    }

    @Override
    protected View getClickToDismissView() {
        // Returns no view; the popup closes itself from iv_close and tv_submit.
        return null;
    }

    @Override
    public View getPopupView() {
        View v = View.inflate(mContext, R.layout.dialog_remind_delay, null);

        et_reason = (EditText) v.findViewById(R.id.et_reason);

        datePickerView = (DatePickerView) v.findViewById(R.id.dpv_date);
        btn_down = (ImageButton) v.findViewById(R.id.btn_down);
        btn_up = (ImageButton) v.findViewById(R.id.btn_up);
        tv_nums = (TextView) v.findViewById(R.id.tv_nums);
        et_num_delay = (EditText) v.findViewById(R.id.et_num_delay);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        tv_reason = (TextView) v.findViewById(R.id.tv_reason);
        tv_personnel = (TextView) v.findViewById(R.id.tv_personnel);
        ll_reason = (LinearLayout) v.findViewById(R.id.ll_reason);
        // The reason input stays hidden until tv_reason is tapped.
        ll_reason.setVisibility(View.GONE);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        tv_delay_day = (TextView) v.findViewById(R.id.tv_delay_day);
        datePickerView.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                if (currentDate == null) return;
                // The picker's parts are joined as year-month-day; delayDate stays null until this
                // listener has fired at least once.
                DelayPopup.this.delayDate = year + "-" + month + "-" + day;
                // The gap DateUtils.getDays returns for currentDate and the picked date is checked
                // against the limit and written into the day field.
                checkDelayDay(DateUtils.getDays(currentDate, delayDate));
            }
        });

        tv_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_reason.setVisibility(View.VISIBLE);
            }
        });

        tv_personnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GroupMemberActivity.class);
                // Only the four-argument constructor sets jjid; without it the tap does nothing.
                // parseInt throws if it is not digits.
                if (jjid == null) return;
                int id = Integer.parseInt(jjid);
                intent.putExtra("EXTRA_JJ_ID", id);
                intent.putExtra("EXTRA_IS_EJUBAO", false);
                mContext.startActivity(intent);
            }
        });

        btn_down.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_num_delay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setNum writes back into this field, which fires this watcher again. Typing "007"
                // parses to 7 and is rewritten as "7"; the second pass matches no branch and
                // stops. Empty text or a lone "-" cannot be parsed, so the field becomes "0".
                try {
                    String str = s.toString();
                    int num = Integer.valueOf(str);
                    // Values below minNum become 0 here, not minNum; values above maxNum are
                    // clamped to maxNum.
                    if (num < minNum) {
                        num = 0;
                        setNum(num);
                    } else if (num > maxNum) {
                        num = maxNum;
                        setNum(num);
                    } else if (str.length() > 1 && str.startsWith("0")) {
                        setNum(num);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setNum(0);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_down) {
            changeDelayNum(-1);
        }
        if (v.getId() == R.id.btn_up) {
            changeDelayNum(1);
        }
        if (v.getId() == R.id.tv_submit) {
            // The popup is dismissed first, then the listener gets delayDate (null if the picker
            // never scrolled), the field text and the reason text.
            dismiss();
            onConfirmClickListener.onConfirm(delayDate, et_num_delay.getText().toString(), et_reason.getText().toString());
        }
    }

    public void setEditEnable(boolean isEnable) {
        et_num_delay.setEnabled(isEnable);
    }

    private void changeDelayNum(int num) {
        // Empty text counts as 0. For example, "5" with btn_down becomes 4, and clicks past either
        // bound stay at the bound.
        int currentNum = Integer.parseInt(TextUtils.isEmpty(et_num_delay.getText().toString()) ? "0" : et_num_delay.getText().
                toString());
        currentNum = currentNum + num;
        if (currentNum < minNum)
            currentNum = minNum;
        else if (currentNum > maxNum)
            currentNum = maxNum;
        et_num_delay.setText(currentNum + "");
    }

    private void checkDelayDay(int num) {
        // The dialog is built once and then reused. For example, with delayDay 3 and a pick 5 days
        // past currentDate, 5 > 3, so it shows unless "Yes" was chosen before.
        if (num > delayDay) {
            if (ejAlertDialog == null) {
                ejAlertDialog = new EJAlertDialog(context);
                ejAlertDialog.setTitle("温馨提示");
                ejAlertDialog.setMessage("此工艺节点设置的延期时间已超过延期时限，属于违规延期，您是否继续进行违规延期操作？");
                ejAlertDialog.setButton(0, "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        needShowDelayDialog = true;
                    }
                });
                ejAlertDialog.setButton(2, "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        needShowDelayDialog = false;
                        // "No" moves the picker back to currentDate plus delayDay days and puts
                        // delayDay in the field, so the limit becomes the chosen delay.
                        long time = DateUtils.formatToLong(DateUtils.getDateAfterAdd(currentDate, delayDay, "yyyy-MM-dd"), "yyyy-MM-dd");
                        int year = DateUtils.formatYear(time);
                        int month = DateUtils.formatMonth(time);
                        int day = DateUtils.formatDay(time);
                        datePickerView.setCurrentDate(year, month, day);
                        et_num_delay.setText(delayDay + "");
                    }
                });
                ejAlertDialog.setCanceledOnTouchOutside(false);
            }

            if (!needShowDelayDialog && !ejAlertDialog.isShowing()) {
                ejAlertDialog.show();
            }
        }
        // This runs for every scroll, within the limit or not, so the field always shows the
        // latest gap.
        et_num_delay.setText(num + "");
    }

    /**
     * Below minNum the field resets to 0, and above maxNum it is clamped to maxNum.
     */
    public void setNum(int num) {
        if (num < minNum)
            num = 0;
        if (num > maxNum)
            num = maxNum;
        et_num_delay.setText(num + "");
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String delayDate, String num, String content);
    }
}
