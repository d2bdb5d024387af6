/*
 * Builds and drives a dialog for postponing a step. It shows a reminder line built from the step's
 * shot date, a reason spinner, a person label that defaults to the logged-in user, a date picker
 * and a free-text reason. The constructor inflates the layout, wires the listeners and then calls
 * initData to fill the text, picker and spinner. Callers register OnDelayClick, answer
 * onSelectPerson by calling setSelectPerson, and use show and dismiss. The commit button checks
 * the input and passes the picked date, reason, person and text to onConfirm.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 延期dialog帮助类
 */
public class StepDelayDialogHelper {
    /**
     * Spinner choice sent to onConfirm; initData presets it to the first reason, and the spinner
     * listener replaces it on each selection.
     */
    private DelayReasonResponse.Reason selectReason;
    private OnDelayClick onDelayClick;

    private List<DelayReasonResponse.Reason> delayReasons;
    private StepRemindResponse.StepRemind stepRemind;
    private Context context;
    private GroupMemberResponse.Member selectMember;
    private Dialog mDialog;

    private TextView tvRemindDetail, tvPerson,tv_jilu;
    private Spinner spReason;
    private DatePicker dpDate;
    private EditText etReason;
    private Button btnCommit;

    /**
     * Earliest date the picker opens on, set by initData when the step has a shot date; minMonth
     * is 1-based, taken from a yyyy-MM-dd string.
     */
    int minYear, minMonth, minDay;
    private boolean isAutoSelectData;

    /**
     * When a message with what 17 arrives and isAutoSelectData is set, the picker is reset to
     * today after a 200 ms delay on a new Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 17) {
                if (isAutoSelectData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dpDate.updateDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth() - 1, DateUtils.getCurrentDay());
                        }
                    }, 200);

                }
            }
            return false;
        }
    });

    public StepDelayDialogHelper(final Context context, StepRemindResponse.StepRemind stepRemind, List<DelayReasonResponse.Reason> delayReasons) {
        this.context = context;
        this.stepRemind = stepRemind;
        this.delayReasons = delayReasons;


        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.vwl_dialog_delay_step, null);
        // The close icon only hides the dialog; the helper and its views stay usable for a later
        // show().
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        tvRemindDetail = (TextView) view.findViewById(R.id.tvRemindDetail);
        spReason = (Spinner) view.findViewById(R.id.spReason);
        tvPerson = (TextView) view.findViewById(R.id.tvPerson);
        dpDate = (DatePicker) view.findViewById(R.id.dpDate);
        etReason = (EditText) view.findViewById(R.id.etReason);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        tv_jilu = (TextView) view.findViewById(R.id.tv_jilu);

        // Preselects the current user as the person responsible, so commit works without going
        // through onSelectPerson first.
        selectMember = new GroupMemberResponse.Member();
        selectMember.UserId = UserHelper.getUser().zUId;
        selectMember.UserNickName = UserHelper.getUser().ZUname;
        tvPerson.setText(selectMember.UserNickName);

        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into delayReasons because initData builds the adapter
                // labels from that list in the same order.
                selectReason = StepDelayDialogHelper.this.delayReasons.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Person picking is left to the listener, which is expected to return the choice through
        // setSelectPerson.
        tvPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelayClick != null) {
                    onDelayClick.onSelectPerson();
                }
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, commit does nothing and shows no message.
                if (onDelayClick != null) {
                    if (selectMember == null) {
                        ToastUtil.showMessage(context, "请先选择导致延期人员");
                        return;
                    } else {
                        String reason = etReason.getText().toString();
                        // Passes when either a spinner reason or typed text exists; both are
                        // forwarded, so the receiver sees both.
                        if (selectReason == null && StringUtils.isEmpty(reason)) {
                            ToastUtil.showMessage(context, "请先选择或输入延期原因");
                            return;
                        } else {
                            // Picker months are zero-based, so 1 is added; formatTime pads, giving
                            // month index 2 as "03" and day 7 as "07".
                            String date = dpDate.getYear() + "-" + formatTime(dpDate.getMonth() + 1) + "-" + formatTime(dpDate.getDayOfMonth());
                            onDelayClick.onConfirm(date, selectReason, selectMember, reason);
                        }
                    }
                }
            }
        });

        tv_jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // Concatenating with "" turns a null PhotosFolderId into the text "null" rather
                // than failing.
                bundle.putString("photosFolderId",stepRemind.PhotosFolderId+"");
                Launcher.openActivity(context, DelayJiluActivity.class,bundle);
            }
        });

        // Must run after the views above are looked up, because it writes to tvRemindDetail,
        // dpDate and spReason.
        initData();
    }

    private void initData() {
        int betweenDay = 0;
        // With no shot date, betweenDay stays 0, so the text reads "0天前" and the picker opens on
        // today.
        if (String.valueOf(stepRemind.ShotDate).equals("") || stepRemind.ShotDate == null) {
            String detail = "当前节点【" + stepRemind.PhotosName + "】，需要在<font color=\"#f25722\">" + Math.abs(betweenDay) + "天" + (betweenDay > 0 ? "后" : "前") + "("
                    + stepRemind.ShotDate + ")</font>进行" + stepRemind.TypeName + "，需要延期或者变更请在下方进行设置";
            tvRemindDetail.setText(Html.fromHtml(detail));
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Any change to a past day shows a toast and snaps the picker back to today;
            // DatePicker months are zero-based, hence the -1 applied to
            // DateUtils.getCurrentMonth().
            dpDate.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String date = dpDate.getYear() + "-" + formatTime(dpDate.getMonth() + 1) + "-" + formatTime(dpDate.getDayOfMonth());
                            int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), date);
                            if (betweenDay < 0) {

                                Toast.makeText(context, "指派时间不能低于" + DateUtils.getCurrentDate("yyyy-MM-dd"), Toast.LENGTH_SHORT).show();
                                dpDate.updateDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth() - 1, DateUtils.getCurrentDay());
                            }

                        }
                    });
        } else {

            // Days from today to the shot date: 3 days ahead gives 3 with suffix 后, 2 days past
            // gives abs value 2 with suffix 前.
            betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), stepRemind.ShotDate);
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
            String timeDate = null;
            try {
                Date date = simple.parse(stepRemind.ShotDate);
                Date c_date = new Date();
                // The parsed shot date is midnight while c_date carries the current time, so a
                // shot date of today compares as earlier and today's date is used, which formats
                // the same.
                int res = date.compareTo(c_date);
                if (res >= 0) {
                    timeDate = simple.format(date);
                } else {
                    timeDate = simple.format(c_date);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Fixed offsets of yyyy-MM-dd: characters 0-4 year, 5-7 month, 8-10 day.
            minYear = Integer.parseInt(timeDate.substring(0, 4));
            minMonth = Integer.parseInt(timeDate.substring(5, 7));
            minDay = Integer.parseInt(timeDate.substring(8, 10));


            String detail = "当前节点【" + stepRemind.PhotosName + "】，需要在<font color=\"#f25722\">" + Math.abs(betweenDay) + "天" + (betweenDay > 0 ? "后" : "前") + "("
                    + stepRemind.ShotDate + ")</font>进行" + stepRemind.TypeName + "，需要延期或者变更请在下方进行设置";
            tvRemindDetail.setText(Html.fromHtml(detail));
            // The picker opens on the later of shot date and today; minMonth - 1 converts to the
            // zero-based month.
            dpDate.init(minYear, minMonth - 1, minDay, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String date = dpDate.getYear() + "-" + formatTime(dpDate.getMonth() + 1) + "-" + formatTime(dpDate.getDayOfMonth());
                    int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), date);
                    if (betweenDay < 0) {

                        Toast.makeText(context, "指派时间不能低于" + DateUtils.getCurrentDate("yyyy-MM-dd"), Toast.LENGTH_SHORT).show();
                        CL.e("StepDelay","DateUtils.getCurrentMonth()==="+DateUtils.getCurrentMonth());
                        dpDate.updateDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth()-1, DateUtils.getCurrentDay());
                    }
                    // Past 59 days ahead, a long toast shows the day count, coloured red from the
                    // end of the prefix to the end of the number, asking the user to check the
                    // year or month.
                    if (betweenDay > 59) {
                        StringBuffer message = new StringBuffer();
                        String prefix = "您此次延期时间为: ";
                        String days = betweenDay + "";
                        StringBuffer suffix = new StringBuffer("天，请查看是否年份或者月份操作有误");

                        message.append(prefix);
                        message.append(days);
                        message.append(suffix);

                        SpannableStringBuilder style = new SpannableStringBuilder(message.toString());
                        style.setSpan(new ForegroundColorSpan(Color.RED), prefix.length(), prefix.length() + days.length(),
                                256);
                        Toast.makeText(context, style, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        // Each label reads Intro(Fine元); Intro "rain" with Fine 50 becomes "rain(50元)".
        List<String> reasons = new ArrayList<>();
        for (DelayReasonResponse.Reason bean : delayReasons) {
            reasons.add(bean.Intro + "(" + bean.Fine + "元)");
        }
        // Requires delayReasons to hold at least one entry; get(0) throws on an empty list.
        selectReason = delayReasons.get(0);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.vwl_item_spinner_checked, reasons) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                // Drop-down rows use their own layout and are inflated anew on each call, ignoring
                // convertView; the closed spinner uses vwl_item_spinner_checked.
                View view = View.inflate(getContext(), R.layout.vwl_item_spinner_drop, null);
                TextView label = (TextView) view.findViewById(R.id.tvReason);

                label.setText(reasons.get(position));
                return view;
            }
        };

        spReason.setAdapter(adapter);
    }

    public void setOnDelayClick(OnDelayClick onDelayClick) {
        this.onDelayClick = onDelayClick;
    }

    /**
     * Replaces the member passed to onConfirm and refreshes the label; person must be non-null
     * since UserNickName is read at once.
     */
    public void setSelectPerson(GroupMemberResponse.Member person) {
        this.selectMember = person;
        tvPerson.setText(selectMember.UserNickName);
    }

    /**
     * Skips show() when already visible so the dialog is not shown twice.
     */
    public void show() {
        if (mDialog.isShowing()) return;
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Zero-pads single digits for yyyy-MM-dd strings, e.g. 5 becomes "05" and 11 stays "11".
     */
    public String formatTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    /**
     * onConfirm gets the date as yyyy-MM-dd, the spinner reason, the chosen member and the typed
     * text in that order; onSelectPerson asks the host to pick a member.
     */
    public interface OnDelayClick {
        void onConfirm(String date, DelayReasonResponse.Reason reason, GroupMemberResponse.Member selectPerson, String reason1);

        void onSelectPerson();
    }
}
