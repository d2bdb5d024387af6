/*
 * A web page screen that lists follow-up reminders and lets the user set the next follow-up time
 * for one record. The record id arrives in the launching intent; when it is present, the title bar
 * gets an add button that opens a reusable dialog. The dialog's holder tracks the year and month
 * from arrow buttons and the day, hour and minute from a wheel picker. Confirming posts those
 * values with the reason text and refreshes the web fragment on success. Links clicked in the page
 * that carry an '=' open the record detail screen instead.
 */
package com.daltavia.app.modules.crm.remind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torralio.tool.wheelview.time_while_view.TimePickView;
import com.torralio.tool.wheelview.utils.WheelViewDateUtils;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary.DocumentaryActivity;

import java.util.Calendar;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class DocumentaryRemindActivity extends WebViewActivity {

    /**
     * Intent extra key whose value is the record id this screen works on; an empty or absent id
     * leaves the add button out.
     */
    public static final String KEY_IS_SHOW_ADD = "documentaryId";

    private String documentaryId;

    @Override
    public void initVariable() {
        super.initVariable();
        documentaryId = getIntent().getStringExtra(KEY_IS_SHOW_ADD);
    }

    @Override
    public void initView() {
        super.initView();
        webViewFragment.setWbOverideLoadListener(new WebViewFragment.WbOverideLoadListener() {
            @Override
            public int getOverideUrl(String url) {
                // Everything after the first '=' up to any second '=' becomes the id. For example,
                // "a?x=5&y=6" splits into "a?x", "5&y" and "6", so "5&y" is passed on. The method
                // returns 1 after launching the detail screen and 0 when the URL has no '='.
                String[] ids = url.split("=");
                if (ids.length >= 2) {
                    Intent intent = new Intent(DocumentaryRemindActivity.this, DocumentaryActivity.class);
                    intent.putExtra("DocumentaryId", ids[1]);
                    startActivity(intent);
                    return 1;
                } else
                    return 0;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Without a record id there is nothing to attach a follow-up date to, so no add button is
        // offered.
        if (TextUtils.isEmpty(documentaryId))
            return;
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                showGenDanDialog();
            }
        });
    }

    private DialogPopup genDanDialog;
    private GenDanViewHolder genDanViewHolder;
    private View genDanView;

    /**
     * The dialog, its view and its holder are built on the first call and reused afterwards. Only
     * the reason text is reset on each showing, so the month chosen last time stays selected.
     */
    private void showGenDanDialog() {
        // 初始化提示框
        if (genDanDialog == null) {
            genDanDialog = new DialogPopup(this);
            genDanDialog.setTitle("下次跟单时间");
            // 弹出内容视图
            genDanView = View.inflate(this, R.layout.dialog_set_gendan_time, null);
            genDanViewHolder = new GenDanViewHolder(genDanView);
            genDanDialog.setContentView(genDanView);

            genDanDialog.setButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission is asynchronous, so the dialog closes without waiting for the
                    // server reply.
                    doGenDanDate();
                    genDanDialog.dismiss();
                }
            });
        }
        genDanViewHolder.etReason.setText("");
        genDanDialog.showPopupWindow();
    }

    /**
     * 提交下次跟单时间
     */
    private void doGenDanDate() {
        // The parts are plain ints with no zero padding. For example, month 3, day 5, hour 9 and
        // minute 7 give "...-3-5 9:7:00".
        String customeTime = genDanViewHolder.yearTime + "-"
                + genDanViewHolder.monthTime + "-"
                + genDanViewHolder.dayTime + " "
                + genDanViewHolder.hourTime + ":"
                + genDanViewHolder.minuteTime + ":"
                + "00";

        RequestParams params = new RequestParams(API.POST_DOCUMENTARY_STATUS);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("DocumentaryId", documentaryId);// 档案id
        params.addParameter("UserId", UserHelper.getUser().id);// 跟单人id
        params.addParameter("NextDate", customeTime);// 下次跟单时间
        params.addParameter("reason", genDanViewHolder.etReason.getText().toString().trim());//描述

        // Paired with hindLoadingDialog in onFinish, which runs for both the success and the error
        // path.
        showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                showMessage(result.msg);


                // Reloads the fragment's content so the list shows the newly saved date.
                webViewFragment.initData();
            }

            @Override
            public void onError(FailedReason reason, String info) {
                showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    private void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    /**
     * Holds the dialog's views and the picked date parts, which doGenDanDate reads when the user
     * confirms.
     */
    static class GenDanViewHolder {
        @BindView(R.id.btn_month_down)
        ImageButton btnMonthDown;
        @BindView(R.id.btn_month_up)
        ImageButton btnMonthUp;
        @BindView(R.id.tpv_date)
        TimePickView tpvDate;
        @BindView(R.id.et_reason)
        EditText etReason;
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.tv_month)
        TextView tv_month;

        public int yearTime;
        public int monthTime;
        public int dayTime;
        public int hourTime;
        public int minuteTime;
        /**
         * Starts at the current time and is stepped by the arrow buttons, so repeated presses
         * accumulate across the year boundary.
         */
        private Calendar mCalendar;

        GenDanViewHolder(View view) {
            ButterKnife.bind(this, view);
            mCalendar = Calendar.getInstance();
            yearTime = WheelViewDateUtils.getCurrentYear();
            monthTime = WheelViewDateUtils.getCurrentMonth();
            tv_year.setText(yearTime + "年");
            tv_month.setText(monthTime + "月");

            btnMonthUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calendar months are zero-based: December (11) plus one rolls over to 0 in
                    // the next year, which is shown as month 1 with the year increased by one.
                    mCalendar.add(Calendar.MONTH, 1);
                    yearTime = mCalendar.get(Calendar.YEAR);
                    monthTime = mCalendar.get(Calendar.MONTH) + 1;
                    tv_month.setText(monthTime + "月");
                    tv_year.setText(yearTime + "年");
                    tpvDate.setYearAndMonth(yearTime, monthTime);
                }
            });
            btnMonthDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalendar.add(Calendar.MONTH, -1);
                    yearTime = mCalendar.get(Calendar.YEAR);
                    monthTime = mCalendar.get(Calendar.MONTH) + 1;
                    tv_month.setText(monthTime + "月");
                    tv_year.setText(yearTime + "年");
                    tpvDate.setYearAndMonth(yearTime, monthTime);
                }
            });
            // The wheel starts on the current month before any arrow press.
            tpvDate.setYearAndMonth(yearTime, monthTime);
            tpvDate.setOnWheelScrolledListenner(new TimePickView.OnWheelScrolledListenner() {
                @Override
                public void getScrolledData(int day, int hour, int mintu) {
                    dayTime = day;
                    hourTime = hour;
                    minuteTime = mintu;
                }
            });
        }
    }
}
