/*
 * Builds and runs a reminder dialog that lists upcoming shooting steps and shows a countdown and a
 * fine notice. The constructor that takes a response inflates the layout and fills the list
 * adapter. It then picks the status text from Info.TypeId and the CountDown string, and starts a
 * one-second ticker when the countdown is not negative. Each tick asks the handler to take a
 * second off CountDown and redraw it. notifyData(response) repeats this setup on the same views.
 * Every way of dismissing the dialog stops the ticker, and switch or delay taps in the rows go to
 * the listener given to setOnItemClickListener.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.module.videoworksitelibrary.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 节点提醒Dialog管理器
 */

public class StepRemindDialogHelper {
    /**
     * Both constructors set this true before show() is called, and only the dismiss listener sets
     * it back to false.
     */
    private boolean isShow = false;
    private TextView CountDownTextView;
    private TextView FineText;
    private ImageView ivClose;
    private ListView lvRemind;
    private Dialog mDialog;
    private Adapter adapter;
    /**
     * Holds "HH:mm:ss" text from the response; a '-' anywhere in it marks an overdue step, and the
     * handler overwrites it on each tick.
     */
    private String CountDown;
    private String Fine;
    private Context context;
    private RelativeLayout notifyLayout;
    /**
     * Created in initHandler before anything is posted to it; any message it receives counts as
     * one tick.
     */
    Handler handler;
    /**
     * Ticks once per second: each run asks the handler to take one second off the countdown and
     * redraw it, then reposts itself. It keeps running until the countdown reaches 00:00:00 or
     * removeCallbacks is called on dismissal.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The stop test is exact string equality, because updateLockRightTime would wrap
            // "00:00:00" round to "23:59:59" instead of stopping.
            if ("00:00:00".equals(CountDown)) {
                return;
            }
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * CountDown and Fine are copied only when Info is present; otherwise they keep their previous
     * values.
     */
    public StepRemindDialogHelper(Context context, StepRemindResponse datas) {
        initHandler();
        isShow = true;
        this.context = context;
        if(datas!=null&&datas.Info!=null){
            CountDown=datas.Info.CountDown;
            Fine=datas.Info.Fine;
        }
        mDialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.vwl_dialog_step_remind, null);
        ivClose = view.findViewById(R.id.ivClose);
        CountDownTextView=view.findViewById(R.id.CountDown);
        FineText=view.findViewById(R.id.Fine);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });
        lvRemind = view.findViewById(R.id.lvRemind);
        notifyLayout=view.findViewById(R.id.notify);
        adapter = new Adapter(context, datas.datas);
        lvRemind.setAdapter(adapter);
        int TypeId=datas.Info.TypeId;
        // TypeId 2 shows the finish date. TypeId 3 and 4 get text only in the overdue branch
        // below, and TypeId 1 gets none here. A non-negative countdown starts the ticker, whose
        // first tick replaces any text set here.
        if(TypeId!=1){
            if(TypeId==2){
                CountDownTextView.setText("已完成("+datas.Info.FinishDate+")");
            }
        }
        if(CountDown!=null&&!CountDown.isEmpty()){
            if(CountDown.contains("-")){
                // Example: "-05:20:10" splits so that strs[0] is "-05", and substring(1) gives
                // "05", so the text reads "超过 05 小时". If the '-' appears only after the first
                // colon, strs[0] is used as it is.
                String[] strs=CountDown.split(":");
                if(strs[0]!=null&&strs[0].contains("-")){
                    if(TypeId==3){
                        CountDownTextView.setText("未操作(已超时)");
                    }else if(TypeId==4){
                        CountDownTextView.setText("已操作(超过 "+strs[0].substring(1,strs[0].length())+" 小时)");
                    }
                }else{
                    if(TypeId==3){
                        CountDownTextView.setText("未操作(已超时)");
                    }else if(TypeId==4){
                        CountDownTextView.setText("已操作(超过 "+strs[0]+" 小时)");
                    }
                }
            }else{
                // The runnable sends its first tick at once, so "00:00:05" is first drawn as
                // "00:00:04".
                handler.post(runnable);
            }
        }else{
            // A null or empty countdown hides the whole notice block.
            notifyLayout.setVisibility(View.GONE);
        }
        String str1="请您在倒计时结束前确认下次验收节点的提醒时间，在倒计时结束前没有确认，将对您罚款";
        String str3="元/节点。";
        if(Fine!=null&&!Fine.isEmpty()){
            // Parsing through double and stripping zeros turns "50.00" into "50" and "12.50" into
            // "12.5". toPlainString turns "100.0" into "100" rather than "1E+2". Text that is not
            // a number throws NumberFormatException.
            String str2=BigDecimal.valueOf(Double.parseDouble(Fine)).stripTrailingZeros().toPlainString();
            StringBuffer str=new StringBuffer();
            str.append(str1);
            str.append(str2);
            str.append(str3);
            SpannableStringBuilder style1=new SpannableStringBuilder(str.toString());
            // The red span starts right after str1 and is as long as str2, so only the amount is
            // coloured.
            style1.setSpan(new ForegroundColorSpan(Color.RED), str1.length(),str1.length()+str2.length(), SpannableStringBuilder.SPAN_COMPOSING);
            FineText.setText(style1);
        }

        mDialog.setContentView(view);

        // Runs for the close icon, for dismiss() and for a cancel by back press, so the ticker
        // never outlives the dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
                handler.removeCallbacks(runnable);
            }
        });
    }
    @SuppressLint("HandlerLeak")
    private void initHandler(){
        // The no-argument Handler binds to the looper of the calling thread, so the constructors
        // must run on a thread that has one, normally the main thread.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reads and writes the shared CountDown field. Every tick goes through here,
                // whatever the message code.
                CountDown = updateLockRightTime(CountDown);
                setNotifyContent(CountDown);
            }
        };
    }
    /**
     * Rebuilds the adapter from the new list and reapplies the countdown and fine logic to the
     * existing views. Unlike the constructor, the overdue branch always drops the first character
     * of the hours part.
     */
    public void notifyData(StepRemindResponse datas) {
        adapter=new Adapter(context, datas.datas);
        lvRemind.setAdapter(adapter);
        if(datas!=null&&datas.Info!=null){
            CountDown=datas.Info.CountDown;
            Fine=datas.Info.Fine;
        }
        int TypeId=datas.Info.TypeId;
        if(TypeId!=1){
            if(TypeId==2){
                CountDownTextView.setText("已完成("+datas.Info.FinishDate+")");
            }

        }
        if(CountDown!=null&&!CountDown.isEmpty()){
            if(CountDown.contains("-")){
                String[] strs=CountDown.split(":");
                if(TypeId==3){
                    CountDownTextView.setText("未操作(已超时)");
                }else if(TypeId==4){
                    CountDownTextView.setText("已操作(超过 "+strs[0].substring(1,strs[0].length())+" 小时)");
                }
            }else{
                // Cancels any pending tick before posting a new one. Without this, two runnables
                // would each take off a second every second.
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }
        }else{
            notifyLayout.setVisibility(View.GONE);
        }
        String str1="请您在倒计时结束前确认下次验收节点的提醒时间，在倒计时结束前没有确认，将对您罚款";
        String str3="元/节点。";
        if(Fine!=null&&!Fine.isEmpty()){
            String str2=BigDecimal.valueOf(Double.parseDouble(Fine)).stripTrailingZeros().toPlainString();
            StringBuffer str=new StringBuffer();
            str.append(str1);
            str.append(str2);
            str.append(str3);
            SpannableStringBuilder style=new SpannableStringBuilder(str.toString());
            style.setSpan(new ForegroundColorSpan(Color.RED), str1.length(),str1.length()+str2.length(), SpannableStringBuilder.SPAN_COMPOSING);
            FineText.setText(style);
        }
    }
    public boolean isShow() {
        return isShow;
    }

    /**
     * Binds one row per step: the name, a day-distance line in HTML, a confirm switch and a delay
     * button.
     */
    class Adapter extends CommonAdapter<StepRemindResponse.StepRemind> {

        public Adapter(Context context, List<StepRemindResponse.StepRemind> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_step_remid;
        }

        @Override
        public void bindData(ViewHolder holder, final StepRemindResponse.StepRemind item) {
            holder.setText(R.id.tv_step_name, item.PhotosName + "-" + item.TypeName);
            TextView tvRemindDetail = (TextView) holder.getView(R.id.tv_remind_detail);
            // The sign of the day difference chooses 后 when it is positive and 前 when it is zero
            // or negative, and only its absolute value is shown.
            int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), item.ShotDate);
            String detail = item.PhotosName + "，需要在<font color=\"#f25722\">" + Math.abs(betweenDay) + "天" + (betweenDay > 0 ? "后" : "前") + "(" + item.ShotDate + ")</font>进行" + item.TypeName;
            tvRemindDetail.setText(Html.fromHtml(detail));
            final SwitchButton sb_pass = (SwitchButton) holder.getView(R.id.sb_pass);
            // Sets the state without firing an event, and before the new listener is attached, so
            // binding a recycled row never reports a confirm.
            sb_pass.setCheckedImmediatelyNoEvent(item.IsConfirm == 1);
            // Rows with ShootType 4 cannot be switched, and the same test is passed to onDelay as
            // its flag.
            if (item.ShootType == 4) {
                sb_pass.setEnabled(false);
            } else {
                sb_pass.setEnabled(true);
            }
            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener is read when the tap happens, so it may be set after the rows
                    // are bound.
                    if (onItemClickListener != null) {
                        onItemClickListener.onConfirm(item, isChecked);
                    }
                }
            });
            holder.getView(R.id.tv_delay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CL.e("StepRemindDialog", "onItemClickListener========" + onItemClickListener);
                    if (onItemClickListener != null) {
                        onItemClickListener.onDelay(item.ShootType == 4, item);
                    }

                }
            });
        }
    }

    OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {
        void onConfirm(StepRemindResponse.StepRemind item, boolean checked);

        void onDelay(boolean isShootTypeFour, StepRemindResponse.StepRemind item);
    }
    /**
     * Parses the text as a time of day, subtracts one second and formats it again: "00:01:00"
     * becomes "00:00:59". Lenient parsing wraps hours past 23, so "30:00:00" becomes "05:59:59".
     * If parsing fails, the calendar keeps the current time, and that time minus one second is
     * returned.
     */
    public static String updateLockRightTime(String currentDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar.add(Calendar.SECOND, -1);
        currentDate = simpleDateFormat.format(calendar.getTime());
        return currentDate;
    }
    public void setNotifyContent(String CountDown){
        CountDownTextView.setText("[操作倒计时："+CountDown+"]");
    }
    /**
     * Sets up only the views and the dismiss handling. The adapter stays null, so notifyData() and
     * showList do nothing until notifyData(response) has been called.
     */
    public StepRemindDialogHelper(Context context) {
        initHandler();
        isShow = true;
        this.context = context;
        mDialog = new Dialog(context, R.style.testDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.vwl_dialog_step_remind, null);
        ivClose = view.findViewById(R.id.ivClose);
        CountDownTextView=view.findViewById(R.id.CountDown);
        FineText=view.findViewById(R.id.Fine);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.dismiss();
            }
        });
        lvRemind = view.findViewById(R.id.lvRemind);
        notifyLayout=view.findViewById(R.id.notify);
        mDialog.setContentView(view);

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
                handler.removeCallbacks(runnable);
            }
        });
    }

    /**
     * Skips the call when the dialog is already visible, so repeated calls do not stack shows.
     */
    public void show() {
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    /**
     * Does nothing if the dialog is not showing, and the ticker is then left running.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * A null list is replaced by an empty one. The adapter refreshes only when data equals its
     * current list, and data is never loaded into it here.
     */
    public void showList(List<StepRemindResponse.StepRemind> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if(adapter!=null&&adapter.getDatas().equals(data)){
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyData() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

}
