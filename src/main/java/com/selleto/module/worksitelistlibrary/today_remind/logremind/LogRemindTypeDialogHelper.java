/*
 * Builds a dialog where the user picks a log category for today, tomorrow or both, each from a
 * three-column grid, and reports the choice through OnSubmitClick. The constructor caches any
 * saved leave ranges in SharedPreferences, marks the categories that match the passed entries, and
 * wires the grids. Tapping a leave category opens a time picker whose confirm writes the range
 * onto the selected bean; tapping any other category goes straight to submitCommit. submitCommit
 * checks the selections and leave times, clears the cached ranges and calls the listener. The
 * selected beans and the preference keys are the state these steps share.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.TimeUtils;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.LogListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayLogClassBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TomorrowLogClassBean;

import java.util.List;

public class LogRemindTypeDialogHelper {
    /**
     * Tag for every CL.e log call in this class.
     */
    private String TAG = LogRemindTypeDialogHelper.class.getSimpleName();
    /**
     * The picker helpers are kept in fields so a repeated tap can see that a picker is already
     * showing and skip opening another.
     */
    LogRemindTodayTimeSelectDialogHelper logRemindTodayTimeSelectDialogHelper;
    LogRemindTomorrowTimeSelectDialogHelper logRemindTomorrowTimeSelectDialogHelper;
    private Context context;
    private String jjName;
    private LogListBean todayLogListBean;
    /**
     * Tomorrow's saved entry. Its ClassName decides tomorrow's preselection and forms the
     * preference keys for tomorrow's cached range.
     */
    private LogListBean tomorrpwLogListBean;
    private List<TomorrowLogClassBean> TomorrowLogClass;
    private List<TodayLogClassBean> TodayLogClass;
    private RecyclerView tody_type;
    private RecyclerView tomorrow_type;
    /**
     * With 1 the tomorrow part is dropped, with 2 the today part, and with 3 both days must be
     * chosen. Any other value shows both sections, skips every presence check in submitCommit and
     * leads to no callback.
     */
    private int selectClassType;
    TodayLogClassBeanAdapter todayLogClassBeanAdapter;
    TomorrowLogClassBeanAdapter tomorrowLogClassBeanAdapter;
    private LinearLayout content1;
    private LinearLayout content2;
    private Dialog mDialog;

    public LogRemindTypeDialogHelper(Context context, String jjName, LogListBean todayLogListBean, List<TodayLogClassBean> TodayLogClass, LogListBean tomorrpwLogListBean, List<TomorrowLogClassBean> TomorrowLogClass, int selectClassType) {
        this.context = context;
        this.jjName = jjName;
        this.todayLogListBean = todayLogListBean;
        this.TodayLogClass = TodayLogClass;
        this.tomorrpwLogListBean = tomorrpwLogListBean;
        this.TomorrowLogClass = TomorrowLogClass;
        this.selectClassType = selectClassType;
        todayLogClassBeanAdapter = new TodayLogClassBeanAdapter();
        tomorrowLogClassBeanAdapter = new TomorrowLogClassBeanAdapter();
        // The dialog uses the testDialog style and hosts the inflated layout; the close icon only
        // dismisses it and reports nothing.
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_logremindtypedialog, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        TextView title = view.findViewById(R.id.title);
        // Appending "" turns a null jjName into the text "null" instead of passing null to
        // setText.
        title.setText(jjName + "");
        tody_type = view.findViewById(R.id.tody_type);
        tomorrow_type = view.findViewById(R.id.tomorrow_type);
        // Both grids lay out three category cells per row.
        tody_type.setLayoutManager(new GridLayoutManager(context, 3));
        tomorrow_type.setLayoutManager(new GridLayoutManager(context, 3));

        tody_type.setAdapter(todayLogClassBeanAdapter);
        tomorrow_type.setAdapter(tomorrowLogClassBeanAdapter);
        content1 = view.findViewById(R.id.content1);
        content2 = view.findViewById(R.id.content2);


        // Caches the loaded leave range under ClassName+"startTime"/"endTime" so submitCommit can
        // restore it if the user re-picks the same leave class without choosing times. Nothing is
        // cached unless all three fields are non-empty. Today's keys carry a "today" prefix, so
        // today and tomorrow sharing a ClassName keep separate values.
        if (!TextUtils.isEmpty(todayLogListBean.ClassName) && !TextUtils.isEmpty(todayLogListBean.StartDateLeave) && !TextUtils.isEmpty(todayLogListBean.EndDateLeave)) {
            SPUtils.put(context, "today" + todayLogListBean.ClassName + "startTime", todayLogListBean.StartDateLeave);
            SPUtils.put(context, "today" + todayLogListBean.ClassName + "endTime", todayLogListBean.EndDateLeave);
            CL.e(TAG, "保存的时间todayLogListBean.StartDateLeave===" + todayLogListBean.StartDateLeave + ",todayLogListBean.EndDateLeave===" + todayLogListBean.EndDateLeave);
        }
        if (!TextUtils.isEmpty(tomorrpwLogListBean.ClassName)) {
            CL.e(TAG, "明天的时间开始:" + tomorrpwLogListBean.StartDateLeave + "," + "结束时间:" + tomorrpwLogListBean.EndDateLeave);
            if (!TextUtils.isEmpty(tomorrpwLogListBean.StartDateLeave) && !TextUtils.isEmpty(tomorrpwLogListBean.EndDateLeave)) {
                SPUtils.put(context, tomorrpwLogListBean.ClassName + "startTime", tomorrpwLogListBean.StartDateLeave);
                SPUtils.put(context, tomorrpwLogListBean.ClassName + "endTime", tomorrpwLogListBean.EndDateLeave);
                CL.e(TAG, "保存的时间tomorrpwLogListBean.StartDateLeave===" + tomorrpwLogListBean.StartDateLeave + ",tomorrpwLogListBean.EndDateLeave===" + tomorrpwLogListBean.EndDateLeave);
            }
        }

        // Clearing every flag before matching means at most one bean per list is checked
        // afterwards, whatever state the caller's beans were in.
        for (TodayLogClassBean todayLogClassBean : TodayLogClass) {
            todayLogClassBean.isCheck = false;
        }

        for (TomorrowLogClassBean tomorrowLogClassBean : TomorrowLogClass) {
            tomorrowLogClassBean.isCheck = false;
        }

        // The first today bean whose ClassName equals the saved entry's becomes checked and the
        // initial selection, and the break leaves later duplicates unchecked. If none match,
        // selectTodayLogClassBean stays null.
        for (TodayLogClassBean todayLogClassBean : TodayLogClass) {
            if (todayLogListBean.ClassName.equals(todayLogClassBean.ClassName)) {
                todayLogClassBean.isCheck = true;
                selectTodayLogClassBean = todayLogClassBean;
                CL.e(TAG, "这个选中了" + todayLogClassBean.ClassName);
                break;
            }
        }

        // Same matching for tomorrow, but guarded by a null check on the saved ClassName, so an
        // empty tomorrow entry leaves nothing preselected.
        for (TomorrowLogClassBean tomorrowLogClassBean : TomorrowLogClass) {
            if (tomorrpwLogListBean.ClassName != null && tomorrpwLogListBean.ClassName.equals(tomorrowLogClassBean.ClassName)) {
                tomorrowLogClassBean.isCheck = true;
                selectTomorrowLogClassBean = tomorrowLogClassBean;
                break;
            }
        }


        // The adapters get the same bean objects that the click handlers and pickers later change,
        // so the caller sees those changes on its own list items.
        todayLogClassBeanAdapter.replaceData(TodayLogClass);
        tomorrowLogClassBeanAdapter.replaceData(TomorrowLogClass);


        // A tap makes this cell the only checked one and the current selection. A leave category
        // (IsLeave == 1) submits only after the picker confirms. In mode 3 an immediate submit
        // stops at the presence check until the other day also has a selection.
        todayLogClassBeanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                for (TodayLogClassBean todayLogClassBean : todayLogClassBeanAdapter.getData()) {
                    todayLogClassBean.isCheck = false;
                }
                TodayLogClassBean todayLogClassBean = (TodayLogClassBean) adapter.getData().get(position);
                todayLogClassBean.isCheck = true;
                todayLogClassBeanAdapter.notifyDataSetChanged();
                selectTodayLogClassBean = todayLogClassBean;
                if (selectTodayLogClassBean.IsLeave == 1) {//是请假，跳转到时间选择框
                    showTodayTimeSelectDialog();
                } else {//其它类别，执行确定按钮
                    submitCommit();

                }

            }
        });
        // Mirror of the today handler for the tomorrow grid; a leave category opens the tomorrow
        // picker.
        tomorrowLogClassBeanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TomorrowLogClassBean todayLogClassBean : tomorrowLogClassBeanAdapter.getData()) {
                    todayLogClassBean.isCheck = false;
                }
                TomorrowLogClassBean tomorrowLogClassBean = (TomorrowLogClassBean) adapter.getData().get(position);
                tomorrowLogClassBean.isCheck = true;
                tomorrowLogClassBeanAdapter.notifyDataSetChanged();
                selectTomorrowLogClassBean = tomorrowLogClassBean;
                if (selectTomorrowLogClassBean.IsLeave == 1) {//是请假，跳转到时间选择框
                    showTomorrowTimeSelectDialog();
                } else {//其它类别，执行确定按钮
                    submitCommit();
                }
            }
        });
        // Mode 1 hides content2 and mode 2 hides content1; any other value leaves both sections
        // visible.
        switch (selectClassType) {
            case 1:
                content2.setVisibility(View.GONE);
                break;
            case 2:
                content1.setVisibility(View.GONE);
                break;
            default:
        }


    }

    /**
     * Current picks, shared by the preselection loops, the tap handlers, the picker callbacks and
     * submitCommit; null means nothing is picked for that day.
     */
    TodayLogClassBean selectTodayLogClassBean;
    TomorrowLogClassBean selectTomorrowLogClassBean;

    /**
     * Runs the checks in order: presence for the mode, today's leave times, tomorrow's leave
     * times, then the callback. Each failure shows a toast and returns, leaving the dialog open.
     * The method never dismisses the dialog itself.
     */
    private void submitCommit() {
        if (selectClassType == 3) {//今天+明天判空
            if (selectTodayLogClassBean == null || selectTomorrowLogClassBean == null) {
                Toast.makeText(context, "请选择类别后再提交", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (selectClassType == 1) {//今天
                if (selectTodayLogClassBean == null) {
                    Toast.makeText(context, "请选择类别后再提交", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (selectClassType == 2) {
                if (selectTomorrowLogClassBean == null) {
                    Toast.makeText(context, "请选择类别后再提交", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Today's leave handling applies only in modes 1 and 3; in mode 2 a today pick is ignored
        // here.
        if (selectTodayLogClassBean != null && selectTodayLogClassBean.IsLeave == 1&&(selectClassType == 3 || selectClassType == 1)) {//今天
            if (selectTodayLogClassBean.ClassName.equals(todayLogListBean.ClassName)) {//是请假，并且是上一次选择的类别(选择完类别时)  重新设置值，否则沿用重新选择的时间
                // The cached range is restored only when both times are null, that is, when no
                // picker confirm has touched this bean. An empty cache yields "".
                if (selectTodayLogClassBean.todayLeaveStartDate == null && selectTodayLogClassBean.todayLeaveEndDate == null) {//今天如果不编辑时间为为重新编辑
                    selectTodayLogClassBean.todayLeaveStartDate = (String) SPUtils.get(context, "today" + todayLogListBean.ClassName + "startTime", "");
                    selectTodayLogClassBean.todayLeaveEndDate = (String) SPUtils.get(context, "today" + todayLogListBean.ClassName + "endTime", "");
                }
            }
            // If both are still empty, each end is set to TimeUtils.dateToStampNoHour(), so
            // today's leave is never reported without times. Unlike tomorrow, today gets no order
            // or range check.
            if (TextUtils.isEmpty(selectTodayLogClassBean.todayLeaveStartDate) && TextUtils.isEmpty(selectTodayLogClassBean.todayLeaveEndDate)) {
                //当时间为空时，设置时间为分钟数也一致
                selectTodayLogClassBean.todayLeaveStartDate = TimeUtils.dateToStampNoHour();
                selectTodayLogClassBean.todayLeaveEndDate = TimeUtils.dateToStampNoHour();
                CL.e(TAG, "今日请假的时间===" + TimeUtils.dateToStampNoHour());
            }

        }
        // Tomorrow's leave handling applies only in modes 2 and 3.
        if (selectTomorrowLogClassBean != null && selectTomorrowLogClassBean.IsLeave == 1&&(selectClassType == 3||selectClassType==2)) {//明天
            CL.e(TAG, "selectTomorrowLogClassBean===" + selectTomorrowLogClassBean);
            CL.e(TAG, "tomorrpwLogListBean.ClassName===" + tomorrpwLogListBean.ClassName);
            // The cached range is restored only for the category that was already saved for
            // tomorrow. isEmpty treats null and "" alike, so a cleared range is refilled too.
            if (selectTomorrowLogClassBean.ClassName.equals(tomorrpwLogListBean.ClassName)) {//是请假，但是没有时间
                if (TextUtils.isEmpty(selectTomorrowLogClassBean.tomorrowLeaveStartDate) && TextUtils.isEmpty(selectTomorrowLogClassBean.tomorrowLeaveEndDate)) {
                    selectTomorrowLogClassBean.tomorrowLeaveStartDate = (String) SPUtils.get(context, tomorrpwLogListBean.ClassName + "startTime", "");
                    selectTomorrowLogClassBean.tomorrowLeaveEndDate = (String) SPUtils.get(context, tomorrpwLogListBean.ClassName + "endTime", "");
                }
            }
            // A tomorrow leave with no times is rejected rather than filled with a default as
            // today's is.
            if (TextUtils.isEmpty(selectTomorrowLogClassBean.tomorrowLeaveStartDate) && TextUtils.isEmpty(selectTomorrowLogClassBean.tomorrowLeaveEndDate)) {
                Toast.makeText(context, "请选择时间", Toast.LENGTH_SHORT).show();
                return;
            } else {
                //判断明天时间选择是否有误
                String tomorrowTimes = DateUtils.getDateAfterAdd(DateUtils.getCurrentDate("yyyy-MM-dd"), 1, "yyyy-MM-dd");
                long tomorrowTime = TimeUtils.dateToStamp(tomorrowTimes);

                // A start later than the end is rejected; equal start and end pass.
                if (TimeUtils.dateToStamp(selectTomorrowLogClassBean.tomorrowLeaveStartDate) > TimeUtils.dateToStamp(selectTomorrowLogClassBean.tomorrowLeaveEndDate)) {
                    Toast.makeText(context, "明天的开始时间必须早于明天的结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The empty branch means accept. It passes only when both the start and end stamps
                // are at or after tomorrowTime, so for example a start that falls on today gets
                // the error toast.
                if (TimeUtils.dateToStamp(selectTomorrowLogClassBean.tomorrowLeaveStartDate) >= tomorrowTime && tomorrowTime <= TimeUtils.dateToStamp(selectTomorrowLogClassBean.tomorrowLeaveEndDate)) {
                } else {
                    Toast.makeText(context, "时间选择有误,请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
            }


        }

        // With no listener set, nothing further happens: the cached keys stay and no selection is
        // reported. remove runs before onConfirm, so the cached ranges are dropped once a
        // selection is handed over.
        if (onSubmitClick != null) {
            remove(todayLogListBean, tomorrpwLogListBean);
            // Mode 3 passes both beans, and modes 1 and 2 pass null for the other day. Any other
            // mode clears the caches but calls nothing.
            if (selectClassType == 3) {//今天+明天
                onSubmitClick.onConfirm(selectTodayLogClassBean, selectTomorrowLogClassBean);
            } else {
                if (selectClassType == 1) {//只有今天
                    onSubmitClick.onConfirm(selectTodayLogClassBean, null);
                } else if (selectClassType == 2) {//只有明天
                    onSubmitClick.onConfirm(null, selectTomorrowLogClassBean);
                }
            }
        }

    }

    /**
     * Deletes the four keys the constructor may have written, built from the saved entries'
     * ClassName. A null ClassName concatenates as "null", so the keys still form.
     */
    private void remove(LogListBean todayLogListBean, LogListBean tomorrpwLogListBean) {
        SPUtils.remove(context, "today" + todayLogListBean.ClassName + "startTime");
        SPUtils.remove(context, "today" + todayLogListBean.ClassName + "endTime");
        SPUtils.remove(context, tomorrpwLogListBean.ClassName + "startTime");
        SPUtils.remove(context, tomorrpwLogListBean.ClassName + "endTime");
    }


    /**
     * 今天请假选取时间
     */
    private void showTodayTimeSelectDialog() {
        // The guard stops a second picker from stacking over a visible one. Otherwise a new helper
        // is built each time, so no earlier picker state carries over.
        if (logRemindTodayTimeSelectDialogHelper != null && logRemindTodayTimeSelectDialogHelper.isShowing()) {
            return;
        }
        logRemindTodayTimeSelectDialogHelper = new LogRemindTodayTimeSelectDialogHelper(
                context, false);
        logRemindTodayTimeSelectDialogHelper.show();
        // The listener is attached after show(). Confirm writes the chosen range and isAllToday
        // onto the selected today bean and re-runs submitCommit, which then skips the cache
        // restore because the times are no longer null.
        logRemindTodayTimeSelectDialogHelper.setOnSubmitClick(
                new LogRemindTodayTimeSelectDialogHelper.OnSubmitClick() {
                    @Override
                    public void onConfirm(String startTime, String endTime,int isAllToday) {
                        CL.e(TAG, "选择的开始时间是：" + startTime);
                        CL.e(TAG, "选择的结束时间是：" + endTime);
                        CL.e(TAG, "isAllToday：" + isAllToday);
                        selectTodayLogClassBean.todayLeaveStartDate = startTime;
                        selectTodayLogClassBean.todayLeaveEndDate = endTime;
                        selectTodayLogClassBean.isAllToday=isAllToday;
                        submitCommit();
                    }
                });
    }


    /**
     * 明天请假选取时间
     */
    private void showTomorrowTimeSelectDialog() {
        // Same guard as the today picker, applied to the tomorrow picker helper.
        if (logRemindTomorrowTimeSelectDialogHelper != null && logRemindTomorrowTimeSelectDialogHelper.isShowing()) {
            return;
        }
        logRemindTomorrowTimeSelectDialogHelper = new LogRemindTomorrowTimeSelectDialogHelper(
                context);
        logRemindTomorrowTimeSelectDialogHelper.show();
        // Confirm writes the range and isAllTomorrow onto the selected tomorrow bean and re-runs
        // submitCommit, which then checks the range against tomorrow's date.
        logRemindTomorrowTimeSelectDialogHelper.setOnSubmitClick(
                new LogRemindTomorrowTimeSelectDialogHelper.OnSubmitClick() {
                    @Override
                    public void onConfirm(String startTime, String endTime,int isAllTomorrow) {
                        CL.e(TAG, "selectTomorrowLogClassBean选择的开始时间是：" + startTime);
                        CL.e(TAG, "selectTomorrowLogClassBean选择的结束时间是：" + endTime);
                        CL.e(TAG, "isAllTomorrow：" + isAllTomorrow);
                        selectTomorrowLogClassBean.tomorrowLeaveStartDate = startTime;
                        selectTomorrowLogClassBean.tomorrowLeaveEndDate = endTime;
                        selectTomorrowLogClassBean.isAllTomorrow = isAllTomorrow;
                        submitCommit();
                    }
                });
    }


    /**
     * Shows a checked category as white text on the _type background and an unchecked one as grey
     * text on the plain background; notifyDataSetChanged in the tap handler rebinds every cell.
     */
    class TodayLogClassBeanAdapter extends BaseQuickAdapter<TodayLogClassBean, BaseViewHolder> {
        public TodayLogClassBeanAdapter() {
            super(R.layout.item_logremindtypedialog);
        }

        @Override
        protected void convert(BaseViewHolder helper, TodayLogClassBean item) {
            TextView item_tv = helper.getView(R.id.item_tv);
            // Logs every bind, so each grid refresh writes one line per item.
            CL.e(TAG, "item.ClassName===" + item.ClassName + ",item.isCheck===" + item.isCheck);
            if (item.isCheck) {
                item_tv.setTextColor(Color.parseColor("#ffffff"));
                item_tv.setBackgroundResource(R.drawable.bg_logremind_loglist_type);
            } else {
                item_tv.setTextColor(Color.parseColor("#8B8989"));
                item_tv.setBackgroundResource(R.drawable.bg_logremind_loglist);
            }
            item_tv.setText(item.ClassName);
        }
    }

    /**
     * Same styling as the today adapter, over the same item layout, for tomorrow's beans.
     */
    class TomorrowLogClassBeanAdapter extends BaseQuickAdapter<TomorrowLogClassBean, BaseViewHolder> {
        public TomorrowLogClassBeanAdapter() {
            super(R.layout.item_logremindtypedialog);
        }

        @Override
        protected void convert(BaseViewHolder helper, TomorrowLogClassBean item) {
            TextView item_tv = helper.getView(R.id.item_tv);
            if (item.isCheck) {
                item_tv.setTextColor(Color.parseColor("#ffffff"));
                item_tv.setBackgroundResource(R.drawable.bg_logremind_loglist_type);
            } else {
                item_tv.setTextColor(Color.parseColor("#8B8989"));
                item_tv.setBackgroundResource(R.drawable.bg_logremind_loglist);
            }
            item_tv.setText(item.ClassName);
        }
    }

    /**
     * Null until setOnSubmitClick is called, and submitCommit reports nothing while it is null.
     */
    private OnSubmitClick onSubmitClick;

    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public interface OnSubmitClick {
        /**
         * Receives the caller's own list beans, which carry any leave times set during submit. The
         * day that is not in play is passed as null.
         */
        void onConfirm(TodayLogClassBean todayLogClassBean, TomorrowLogClassBean tomorrowLogClassBean);
    }

    /**
     * The isShowing check avoids calling show on a dialog that is already visible.
     */
    public void show() {
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    /**
     * Reflects only the category dialog, not a time picker opened from it.
     */
    public boolean isShowing() {
        if (mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Dismisses only when visible, so calling it twice is harmless.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
