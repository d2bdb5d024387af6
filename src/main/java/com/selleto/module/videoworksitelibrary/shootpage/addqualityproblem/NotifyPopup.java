/*
 * Popup that tells the user about a quality problem's fine and countdown, with text chosen by
 * TypeId and the fine amount. The countdown string CountDown, in hours:minutes:seconds form,
 * either marks the problem overdue when its hour field is negative or drives a one-second tick. On
 * each tick the runnable sends a message and reposts itself. The handler then steps CountDown back
 * one second through updateLockRightTime and rebuilds the text with setNotifyContent.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.videoworksitelibrary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public class NotifyPopup extends BasePopupWindow {
    TextView content;
    String CountDown;
    /**
     * Prefixes for TypeId 0, 1 and 2; any other TypeId gets no prefix, only the fine and
     * countdown.
     */
    String TypeId0 = "         整改后图片已上传，请您在倒计时结束前进行审查并改变整改状态“整改合格”或“整改不合格”，如果倒计时结束后还未改变整改状态，那么系统将对您罚款";
    String TypeId1 = "         待问题发现人将该问题设置为整改合格后才可取消，如未按时整改，将会罚款";
    String TypeId2 = "         整改不合格，待问题发现人将该问题设置为整改合格后才可取消，如未按时整改，将会罚款";

    OnConfirmClickListener onConfirmClickListener;
    QuaNotifyResponse.DatasBean quaNotify;
    /**
     * Created by initHandler with the no-argument constructor, so it handles messages on the
     * looper of the thread that builds the popup.
     */
    Handler handler;

    public NotifyPopup(Activity context, String title, String desc, QuaNotifyResponse.DatasBean quaNotify) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.quaNotify = quaNotify;
        this.CountDown = quaNotify.CountDown;
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(title);
        content = (TextView) findViewById(R.id.content);
        content.setText(desc);
        initHandler();
        // Draws the fine text with the starting countdown before any tick.
        setNotifyContent(quaNotify);
        // A null or empty CountDown starts no tick.
        if (CountDown != null && !CountDown.equals("")) {
            if (CountDown.contains("-")) {
                String[] strs = CountDown.split(":");
                // Only a minus sign in the hour field counts as overdue; a '-' elsewhere leaves
                // the countdown text and starts no tick.
                if (strs[0] != null && strs[0].contains("-")) {
                    StringBuffer str = new StringBuffer("");
                    if (quaNotify.TypeId == 0) {
                        str.append(TypeId0);
                    } else if (quaNotify.TypeId == 1) {
                        str.append(TypeId1);
                    } else if (quaNotify.TypeId == 2) {
                        str.append(TypeId2);
                    }
                    str.append("<font color='#FF0000'>" + quaNotify.Fine + "</font>");
                    str.append("元。[已逾期");
                    // Drops the leading minus: for CountDown "-5:10:00" the hour field is "-5" and
                    // the popup shows 5 hours overdue.
                    str.append("<font color='#FF0000'>" + strs[0].substring(1, strs[0].length()) + "</font>");
                    str.append("] 小时");
                    content.setText(Html.fromHtml(str.toString()));
                }
            } else {
                // Starts the one-second tick. Both close buttons remove it before dismissing, and
                // detaching the popup from its window removes it too.
                handler.post(runnable);
            }
        }

        content.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(runnable);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                dismiss();
            }
        });
        findViewById(R.id.closeBut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                dismiss();
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message, whatever its what value, steps the countdown back one second and
                // redraws.
                CountDown = updateLockRightTime(CountDown);
                setNotifyContent(quaNotify);
            }
        };
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
            // Reposting keeps the tick going at one-second intervals until removeCallbacks takes
            // it off the queue.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Steps an hours:minutes:seconds string back one second and allows more than 24 hours. The
     * hours are split into whole days (max) and the rest. The lenient HH:mm:ss parse rolls extra
     * hours into following days, one second is taken off, and the days are added back to the new
     * hour. Example: "30:00:05" gives max 1 and parses as day 2 at 06:00:05. It becomes 06:00:04,
     * and 6 + 24 yields "30:00:04".
     */
    public static String updateLockRightTime(String date_string) {
        String time = "";
        String[] strs = date_string.split(":");
        int hous = 0;
        int max = 0;
        if (strs[0] != null) {
            try {
                hous = Integer.parseInt(strs[0]);
                max = hous / 24;
            } catch (Exception e) {
                //时间格式异常 DoNothing
            }

            SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
            Calendar day = Calendar.getInstance();
            try {
                Date date = f.parse(date_string);
                day.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            day.add(Calendar.SECOND, -1);
            String date = f.format(day.getTime());
            try {
                strs = date.split(":");
                // Example: "24:00:00" steps to 23:59:59; 23 exceeds 24 % 24 = 0, so max drops to 0
                // and the result is "23:59:59".
                if (Integer.parseInt(strs[0]) > hous % 24) {
                    // Stepped back past a whole day, so one day fewer is added back.
                    max--;
                }
                if (max < 0) {
                    // Already at zero: the countdown stays there.
                    return date_string;
                }
                hous = Integer.parseInt(strs[0]);
                // Hours are not zero-padded: "06:00:05" becomes "6:00:04", which the next parse
                // still reads.
                time = (hous + max * 24) + ":" + strs[1] + ":" + strs[2];
            } catch (Exception e) {
               //时间格式异常 DoNothing
                time = date;
            }
        } else {
            time = "00:00:00";
        }
        return time;
    }

    /**
     * Rebuilds the whole HTML text from the quaNotify passed in plus the current CountDown field,
     * with the fine and countdown in red.
     */
    public void setNotifyContent(QuaNotifyResponse.DatasBean quaNotify) {
        StringBuffer str = new StringBuffer();
        if (quaNotify.TypeId == 0) {
            str.append(TypeId0);
        } else if (quaNotify.TypeId == 1) {
            str.append(TypeId1);
        } else if (quaNotify.TypeId == 2) {
            str.append(TypeId2);
        }
        str.append("<font color='#FF0000'>" + quaNotify.Fine + "</font>");
        str.append("元，同时系统将自动将此问题设置为：整改合格。[倒计时");
        str.append("<font color='#FF0000'>" + CountDown + "</font>");
        str.append("]");
        content.setText(Html.fromHtml(str.toString()));
    }

    @Override
    protected View getClickToDismissView() {
        return findViewById(R.id.iv_close);
    }

    @Override
    public View getPopupView() {
        View v = View.inflate(mContext, R.layout.qua_notify, null);
        return v;
    }

    /**
     * Returns the popup itself so calls can be chained.
     */
    public BasePopupWindow setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    /**
     * Parses time with the given pattern in Locale.CHINA and returns epoch milliseconds. An empty
     * string and a parse failure both give 0L.
     */
    public static long formatToLong(final String time, final String template) {
        if (StringUtils.isEmpty(time)) {
            return 0L;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(template, Locale.CHINA);
        try {
            Date d = sdf.parse(time);
            Calendar c = Calendar.getInstance(); // 获得一个日历  
            c.setTime(d); // 设置当前日历的日期  
            long l = c.getTimeInMillis();
            return l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String confirmText);
    }

}
