/*
 * Shows one day's reminders in a full-window screen. The presenter loads the items for chooseDate,
 * and refreshList or the cached-data EventBus handler hands them to RemindAdapter, which draws
 * each row by its key as a progress or shooting reminder, a phone reminder, or a statistics count.
 * Tapping a row branches on the same key to open a capture or detail screen, a stage date picker,
 * a call confirmation, or a statistics screen that receives chooseDate and the following day. The
 * previous and next buttons move chooseDate by one day and query again, and so do satisfaction
 * edits and a REFRETODAYREMINDDATA event; a successful progress update instead calls the
 * presenter's getCustomerList. initVariable registers with EventBus, and onDestroy unregisters and
 * stops the PhoneListenService that confirmed calls start.
 */
package com.selleto.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.customer.R;
import com.selleto.customer.activity.fans.PersonalIncomeActivity;
import com.selleto.customer.activity.phone.CustomerDidNotCall;
import com.selleto.customer.bean.DataBean;
import com.selleto.customer.bean.EventBusCarrier;
import com.selleto.customer.bean.FansManageBean;
import com.selleto.customer.bean.ProgressBean;
import com.selleto.customer.bean.QuerryPhoneBean;
import com.selleto.customer.cache.TodayRemindResponseEvent;
import com.selleto.customer.dialog.CustomerCallHelper;
import com.selleto.customer.dialog.CustomerDelayHelper;
import com.selleto.customer.dialog.CustomerFinishHelper;
import com.selleto.customer.dialog.NewDialogView;
import com.selleto.customer.dialog.NewMyTimePickerDialog;
import com.selleto.customer.fragment.DialogSettingSatisfaction;
import com.selleto.customer.mvp.TodayRemindContract;
import com.selleto.customer.mvp.TodayRemindPresenter;
import com.selleto.customer.mvp.TodayRemindResponse;
import com.selleto.customer.service.PhoneListenService;
import com.selleto.found.MonthlyStatisticsActivity;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.permission.PermissionsManager;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.worksitelistlibrary.ranking.RankingActivity;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneActivity;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneBean;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BargeEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class CustomerTodayRemindActivity extends BaseActivity implements TodayRemindContract.View {

    /**
     * Log tag passed to CL.e in the cached-data handler and refreshList.
     */
    private String TAG = CustomerTodayRemindActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult matches; the result it expects carries a
     * selectAuxiliaryUserId extra.
     */
    private static final int AUXILIARY_WORKER = 1000;
    private static final int REQUEST_SELECT_PERSON = 17;
    /**
     * Static and public, so it is one flag shared by every instance and readable from other
     * classes; this class only writes false to it, in onStop.
     */
    public static boolean isStopActivity;
    /**
     * Payload string that handleEvent compares against: posting an EventBusCarrier whose object
     * equals this text reloads the list for the current chooseDate.
     */
    public static String REFRETODAYREMINDDATA = "REFRETODAYREMINDDATA";
    RelativeLayout activity_today_remind;
    RecyclerView content_rv;
    LinearLayout ll_last;
    LinearLayout ll_next;
    TextView tv_year;
    TextView tv_empty;
    RelativeLayout rankingView;
    TextView tv_ranking_title;
    TextView RankingTheDepositAmount;
    TextView RankingTransferTheDeposit;
    TextView RankingTheOutputValue;
    private Context context;
    /**
     * Day being shown, as "yyyy-MM-dd"; it starts at today, changeDate moves it one day at a time,
     * and every statistics screen gets it as startDate with the next day as endDate.
     */
    private String chooseDate;
    private RemindAdapter mAdapter;
    private TodayRemindContract.Presenter mPresenter;
    /**
     * Read only by setDialogView, which prefers them over getMoney and getMoney2; the commit
     * callback in setTimeDialog has parameters with the same names, which shadow these fields
     * inside it.
     */
    private String money = null, money2 = null;
    /**
     * Fallback amounts for setDialogView, used only when money or money2 is null and dateTime is
     * set; dateTime also fills the time line.
     */
    private String getMoney, getMoney2, dateTime;
    /**
     * Picker subtitles indexed by the number getPositions returns, so index 0 is the fallback
     * label and 1 to 4 must stay in the same order as the branches of getPositions.
     */
    private String[] statusStr = {"客户录入", "客户上门", "设计定金", "施工合同", "进场施工"};
    private DataBean info;
    /**
     * Cached so a second tap while the picker is open reuses it; the dismiss listener set in
     * setTimeDialog clears it so the next tap builds a picker for the tapped item.
     */
    private NewMyTimePickerDialog myTimePickerDialog;
    /**
     * Written by setMoneyDialog and read by setDialogView, which looks up its TextViews inside
     * this dialog.
     */
    private NewDialogView dialogView;
    private TextView txt_time;
    private TextView txt_money;
    private TextView txt_money_delivery;//已付金额
    private TextView txt_title;
    private ProgressBean progressBean;
    TextView tv_communicate_close;
    private TextView tv_communicate_num;

    /**
     * Callback type that takes an int count; the activity keeps one instance in onCrmNumSet.
     */
    public interface OnCrmNumSet {
        void setCremNum(int num);
    }

    private OnCrmNumSet onCrmNumSet;

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.ac_customertodayremind;
    }

    /**
     * The presenter must exist before querryByDate is called on it. Registering here lets the
     * cached-data and refresh events reach this activity, and the first query uses today's date.
     */
    @Override
    public void initVariable() {
        context = this;
        mPresenter = new TodayRemindPresenter(this, this);
        chooseDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        EventBus.getDefault().register(this);
        mPresenter.querryByDate(chooseDate);
    }


    @Override
    public void initView() {
        // Stretches the window to match the screen in both directions, whatever size its theme
        // would otherwise give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overridden initTitle hides the base class's top bar.
        initTitle();
        activity_today_remind = (RelativeLayout) findView(R.id.activity_today_remind);
        tv_communicate_num = (TextView) findView(R.id.tv_communicate_num);
        tv_communicate_close = (TextView) findView(R.id.tv_communicate_close);
        content_rv = (RecyclerView) findView(R.id.content_rv);
        ll_last = (LinearLayout) findView(R.id.ll_last);
        ll_next = (LinearLayout) findView(R.id.ll_next);
        tv_year = (TextView) findView(R.id.tv_year);
        tv_empty = (TextView) findView(R.id.tv_empty);
        rankingView = (RelativeLayout) findView(R.id.rankingView);
        tv_ranking_title = (TextView) findView(R.id.tv_ranking_title);
        RankingTheDepositAmount = (TextView) findView(R.id.RankingTheDepositAmount);
        RankingTransferTheDeposit = (TextView) findView(R.id.RankingTransferTheDeposit);
        RankingTheOutputValue = (TextView) findView(R.id.RankingTheOutputValue);
        mAdapter = new RemindAdapter();
        // Auto-measure lets the RecyclerView size itself to its rows, and with nested scrolling
        // off it does not scroll separately from a scrolling parent.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        content_rv.setLayoutManager(mLinearLayoutManager);
        content_rv.setHasFixedSize(true);
        content_rv.setNestedScrollingEnabled(false);
        content_rv.setAdapter(mAdapter);
        // Argument 0 moves one day back; changeDate treats any other value as one day forward.
        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDate(0);
            }
        });
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDate(1);
            }
        });
        // Tapping the root layout or the close text ends the screen.
        activity_today_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerTodayRemindActivity.this.finish();
            }
        });
        tv_communicate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerTodayRemindActivity.this.finish();
            }
        });
        rankingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomerTodayRemindActivity.this, RankingActivity.class));

            }
        });
        // Every branch below is chosen by the row's key, the same key RemindAdapter uses to pick
        // the row's look.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, int position) {
                final TodayRemindResponse.DataBean.RemindBean item = (TodayRemindResponse.DataBean.RemindBean) adapter.getItem(position);
                // A "Remind" row with a null type or the shooting sub-node type opens a two-choice
                // menu, but only when it has a customer_id. Any other type opens the stage date
                // picker, unless it is already finished.
                if (item.getKey().equals("Remind")) {
                    if (item.type == null || item.type.equals("子节点拍摄")) {
                        if (!TextUtils.isEmpty(item.customer_id)) {
                            new AlertDialog.Builder(context).setItems(new String[]{"拍摄", "查看跟单详情"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            // Choice 0 opens the capture screen with image type 1
                                            // for this node.
                                            startDocumentaryMaterialAcceptanceActivity(item, 1);
                                            break;
                                        case 1:
                                            int id;
                                            // The id goes through an int and back to text, so a
                                            // value like "0123" is sent as "123". Integer.parseInt
                                            // throws NumberFormatException if customer_id is not a
                                            // plain integer.
                                            id = Integer.parseInt(item.customer_id);
                                            Intent intent = new Intent(context, DocumentaryActivity.class);
                                            intent.putExtra("documentaryId", id + "");
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }).show();
                        }
                    } else {
                        // A finish value of "1" means done, so the picker is skipped. getPositions
                        // turns progress_2 into 1 to 4, or 0 for an unknown stage, and that number
                        // picks the picker's subtitle and layout.
                        if (!item.finish.equals("1")) {
                            setTimeDialog(getPositions(item.progress_2), item);
                        }
                    }

                } else if (item.getKey().equals("TelRemind")) {
                    // Phone reminders ask for confirmation first; the dialog shows the required
                    // call length in seconds from duration.
                    confimCall(item.customer_id, item.id, item.tel, item.customer_name, item.duration);
                } else {
                    // Any other key is a statistics row. A count of zero or less shows a toast and
                    // opens nothing, which matches the grey button the adapter draws for such
                    // rows.
                    if (item.Value <= 0) {
                        showToast("暂无数据");
                        return;
                    }
                    if (item.getKey().equals("AllFans") ||
                            item.getKey().equals("ToDayFans") ||
                            item.getKey().equals("ToDayFansSigning") ||
                            item.getKey().equals("ToDayCompanyFansSigning")) {
                        // The bean carries only the signed-in user's id. jumpType 1 and the title,
                        // date span and key tell PersonalIncomeActivity which list to show.
                        FansManageBean.DatasBean fansManageBean = new FansManageBean.DatasBean();
                        fansManageBean.setUserId(UserHelper.getUser().id);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("fansManageBean_key", fansManageBean);
                        bundle.putInt("jumpType_key", 1);
                        bundle.putString("title", item.Title);// 传个名称
                        bundle.putString("startDate", chooseDate);
                        // endDate is one day after chooseDate, so the target screen receives a
                        // one-day span that starts on the shown day.
                        bundle.putString("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
                        bundle.putString("StatisticsKey", item.getKey());
                        Launcher.openActivity(CustomerTodayRemindActivity.this, PersonalIncomeActivity.class, bundle);
                    } else if (item.getKey().equals("ToDayConstruction")
                            || item.getKey().equals("ToDayConstructionContract")
                            || item.getKey().equals("ToDayDesignContract")
                            || item.getKey().equals("ToDayDropIn")
                            || item.getKey().equals("ToDayNewCustomer")
                            || item.getKey().equals("ToDayRunCustomerTotal")
                            || item.getKey().equals("CustomerFollowLack")
                            || item.getKey().equals("LackAttributes")
                            || item.getKey().equals("CustomerCustomerServiceLack")) {
                        // These keys all go to MonthlyStatisticsActivity, which tells them apart
                        // only by the StatisticsKey extra.
                        startMonthlyStatisticsActivity(item);

                    } else if (item.getKey().equals("DurationDelay")) {
                        // Same title, span and key extras as the statistics screens, sent to the
                        // abnormal-documentary screen.
                        Intent intent = new Intent(context, ECDocumentaryAbnormalActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("title", item.Title);
                        intent.putExtra("startDate", chooseDate);
                        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
                        intent.putExtra("StatisticsKey", item.getKey());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (item.getKey().equals("DurationNotOperatingBefore")
                            || item.getKey().equals("DurationNotOperatingToDay")
                            || item.getKey().equals("DurationNotOperating")
                            || item.getKey().equals("MissingHistory")) {
                        // Not-operating and missing-history keys also pass the row's customer_id
                        // along with the span and key.
                        Intent intent = new Intent(context, CustomerNoOperaNoDelay.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("startDate", chooseDate);
                        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
                        intent.putExtra("StatisticsKey", item.getKey());
                        intent.putExtra("customerId", item.customer_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (item.getKey().equals("TelRemindBefore")
                            || item.getKey().equals("TelRemindToDay")) {
                        // A statistics key that matches none of these branches does nothing, even
                        // when its count is positive.
                        startDidNotCallActivity(item);
                    }

                }


            }
        });

    }

    /**
     * Builds the intent from the row's Title and key plus the one-day span that starts at
     * chooseDate.
     */
    private void startMonthlyStatisticsActivity(TodayRemindResponse.DataBean.RemindBean item) {
        Intent intent = new Intent(this, MonthlyStatisticsActivity.class);
        intent.putExtra("title", item.Title);// 传个名称
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        intent.putExtra("StatisticsKey", item.getKey());
        startActivity(intent);
    }

    /**
     * 未打电话
     */
    private void startDidNotCallActivity(TodayRemindResponse.DataBean.RemindBean item) {
        // Passes the row's key and customer_id together with the same one-day span the other
        // statistics screens get.
        Intent intent = new Intent(this, CustomerDidNotCall.class);
        intent.putExtra("StatisticsKey", item.getKey());
        intent.putExtra("customerId", item.customer_id);
        intent.putExtra("startDate", chooseDate);
        intent.putExtra("endDate", DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd"));
        startActivity(intent);
    }

    /**
     * ID is sent as an int parsed from customer_id, so it has the same NumberFormatException
     * precondition, while jiedian_ID passes item.id through as text.
     */
    private void startDocumentaryMaterialAcceptanceActivity(TodayRemindResponse.DataBean.RemindBean item, int imgType) {
        Intent intent = new Intent(context, DocumentaryMaterialAcceptanceActivity.class);
        int id = Integer.parseInt(item.customer_id);
        intent.putExtra("img_key", imgType);
        intent.putExtra("ID", id);
        intent.putExtra("jiedian_ID", item.id);
        startActivity(intent);
    }

    /**
     * The empty text and the list are always toggled together, so exactly one of them is visible.
     */
    private void showListEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
        content_rv.setVisibility(View.GONE);
    }

    private void hideListEmpty() {
        tv_empty.setVisibility(View.GONE);
        content_rv.setVisibility(View.VISIBLE);
    }

    /**
     * Type 0 moves chooseDate one day back and any other value moves it one day forward; both
     * paths update the header and query again. The guard restarts from today if chooseDate is
     * empty or holds the "今日提醒" label. For example, stepping back from today shows the previous
     * date, and stepping forward again matches currentDate, so the header goes back to "今日提醒".
     */
    private void changeDate(int type) {
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        chooseDate = !TextUtils.isEmpty(chooseDate) && !chooseDate.equals("今日提醒") ? chooseDate : currentDate;
        if (type == 0) {
            chooseDate = DateUtils.getDateAfterAdd(chooseDate, -1, "yyyy-MM-dd");
            tv_year.setText(chooseDate.equals(currentDate) ? "今日提醒" : chooseDate);
            mPresenter.querryByDate(chooseDate);
            return;
        }
        chooseDate = DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd");
        tv_year.setText(chooseDate.equals(currentDate) ? "今日提醒" : chooseDate);
        mPresenter.querryByDate(chooseDate);
    }

    @Override
    protected void initTitle() {
        // Runs the base setup first so mTopBar exists before it is hidden.
        super.initTitle();
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Issues the same date query as initVariable, for whatever chooseDate holds at that point.
        mPresenter.querryByDate(chooseDate);
    }

    @Override
    public void showToast(String msg) {
        // Shared by the presenter's View contract and the local request callbacks.
        ToastUtil.showMessage(this, msg);
    }

    /**
     * 接收本地缓存的提醒数据
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TodayRemindResponseLocalCacheToActivity(TodayRemindResponseEvent todayRemindResponseEvent) {
        if (todayRemindResponseEvent == null) return;
        List<TodayRemindResponse.DataBean.RemindBean> list = todayRemindResponseEvent.list;
        if (list != null && !list.isEmpty()) {
            CL.e(TAG, "TodayRemindResponseLocalCacheToActivity（）本地数据已到手");
            refreshList(list);
            return;
        }
        CL.e(TAG, "TodayRemindResponseLocalCacheToActivity（）没有获到数据");
        showListEmpty();
    }

    @Override
    public void refreshList(List<TodayRemindResponse.DataBean.RemindBean> datasList) {
        // datasList.size() runs here before the null check below, so this method relies on
        // datasList being non-null.
        CL.e(TAG, "datasList 的长度：" + datasList.size());
        // The badge is hidden first, so it stays hidden when the count below is zero.
        tv_communicate_num.setVisibility(View.GONE);
        if (datasList != null && datasList.size() != 0) {
            // Each row adds one if finish is "0" and one more if its key is set and Value is above
            // zero, so a single row can add two. For example, rows with finish "0", finish "1",
            // and an empty finish with key "AllFans" and Value 5 give a badge of 2.
            int datasSize = 0;
            for (int i = 0; i < datasList.size(); i++) {
                if (!TextUtils.isEmpty(datasList.get(i).finish)) {
                    if ("0".equals(datasList.get(i).finish)) {
                        datasSize = datasSize + 1;
                    }
                }
                if (!StringUtils.isEmpty(datasList.get(i).getKey())) {
                    if (datasList.get(i).Value > 0) {
                        datasSize = datasSize + 1;
                    }
                }
            }
            if (datasSize > 0) {
                tv_communicate_num.setText(datasSize + "");
                tv_communicate_num.setVisibility(View.VISIBLE);
            }
            // The badge event goes out only when the shown day is today, so browsing other days
            // does not change the count sent with BargeEvent type 2.
            if (chooseDate.equals(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
                if (chooseDate.equals(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
                    BargeEvent bargeEvent = new BargeEvent(2, datasSize);
                    EventBus.getDefault().post(bargeEvent);
                }
            }
            hideListEmpty();
            mAdapter.replaceData(datasList);
        } else {
            showListEmpty();
            mAdapter.replaceData(datasList);
        }
    }

    /**
     * Uses one item layout with two sections: remind_view for "Remind" and "TelRemind" rows and
     * tongji_view for statistics rows. Each branch sets both sections' visibility, because views
     * are recycled between row kinds.
     */
    class RemindAdapter extends BaseQuickAdapter<TodayRemindResponse.DataBean.RemindBean, BaseViewHolder> {
        public RemindAdapter() {
            super(R.layout.item_customer_today_remind);
        }

        /**
         * Marked as needing API level 24 (N) or higher.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void convert(final BaseViewHolder helper, final TodayRemindResponse.DataBean.RemindBean item) {
            if (item.getKey().equals("Remind")) {
                helper.getView(R.id.remind_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.tongji_view).setVisibility(View.GONE);
                helper.setText(R.id.customerName, "客户:" + item.customer_name);
                TextView customerConcern = helper.getView(R.id.txt_khyx);

                // Shows the stored satisfaction text, or the placeholder label when it is null or
                // empty.
                if (item.manyidu != null && !item.manyidu.equals("")) {
                    helper.setText(R.id.txt_khyx, item.manyidu);
                } else {
                    helper.setText(R.id.txt_khyx, "满意度");
                }
                helper.setOnClickListener(R.id.txt_khyx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showManYiDuDialog(item);
                    }
                });
                // The call button does not dial; it loads the customer's follow-up contacts and
                // opens a list of them.
                helper.setOnClickListener(R.id.callPhone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        querryPhoneByDate(item.customer_id);

                    }
                });
                // For "Remind" rows the call button depends on customer_tel, while "TelRemind"
                // rows below check tel instead.
                if (TextUtils.isEmpty(item.customer_tel)) {
                    helper.getView(R.id.callPhone).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.callPhone).setVisibility(View.VISIBLE);
                }
                helper.setVisible(R.id.iv_TekePhone, false);
                // Shooting sub-node rows show explain with a picture icon, and progress rows show
                // progress_2 with the crm icons; in both, orange or the k icon marks finish "1".
                // finish must be non-null because equals is called on it.
                if (item.type == null || item.type.equals("子节点拍摄")) {
                    helper.setText(R.id.node1, item.explain);
                    helper.setGone(R.id.node2, false);
                    helper.setVisible(R.id.iv_pic, true);
                    if (item.finish.equals("1")) {
                        helper.setImageResource(R.id.iv_pic, R.mipmap.cz_icon_pic_orange);
                    } else {
                        helper.setImageResource(R.id.iv_pic, R.mipmap.cz_icon_pic_grey);
                    }
                    if (item.fine != null) {
                        // fine is turned to text and parsed back as a double, so doubleTrans1
                        // prints it with two decimals; the per-picture fine, the days overdue and
                        // the total come from the row.
                        helper.setText(R.id.tv_step_info, "未拍摄也未延期罚款" + doubleTrans1(Double.parseDouble(item.fine + "")) + "元/张，已超时" + item.timeout + "天，共罚" + item.fine_total + "元");
                    }
                } else {
                    helper.setText(R.id.node1, item.progress_2);
                    helper.setGone(R.id.node2, false);
                    helper.setVisible(R.id.iv_pic, true);
                    if (item.finish.equals("1")) {
                        helper.setImageResource(R.id.iv_pic, R.mipmap.crm_k);
                    } else {
                        helper.setImageResource(R.id.iv_pic, R.mipmap.crm_j);
                    }
                    if (item.fine != null) {
                        helper.setText(R.id.tv_step_info, "未确认也未延期罚款" + doubleTrans1(Double.parseDouble(item.fine + "")) + "元，已超时" + item.timeout + "天，共罚" + item.fine_total + "元");
                    }
                }

                // Opens the private delay dialog for this row; its confirm forwards the row to the
                // presenter's delay method.
                helper.getView(R.id.tv_delay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelayDialog(item);
                    }
                });
            } else if (item.getKey().equals("TelRemind")) {
                // Phone reminder rows reuse the reminder section but hide the delay button and
                // picture icon. They show the phone icon, orange when finish is "1", and a line
                // with the customer name and the required seconds.
                helper.getView(R.id.remind_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.tongji_view).setVisibility(View.GONE);
                helper.setText(R.id.customerName, "客户:" + item.customer_name);
                TextView customerConcern = helper.getView(R.id.txt_khyx);
                if (item.manyidu != null && !item.manyidu.equals("")) {
                    helper.setText(R.id.txt_khyx, item.manyidu);
                } else {
                    helper.setText(R.id.txt_khyx, "满意度");
                }
                helper.setOnClickListener(R.id.txt_khyx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showManYiDuDialog(item);
                    }
                });
                helper.getView(R.id.tv_delay).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_pic, false);
                helper.setGone(R.id.node2, false);
                helper.setVisible(R.id.iv_TekePhone, true);
                if (item.finish.equals("1")) {
                    helper.setImageResource(R.id.iv_TekePhone, R.mipmap.icon_take_phone_orange);
                } else {
                    helper.setImageResource(R.id.iv_TekePhone, R.mipmap.icon_take_phone_grey);
                }
                helper.setText(R.id.node1, "和" + item.customer_name + "完成通话" + item.duration + "秒");
                helper.setText(R.id.tv_step_info, item.intro);
                if (TextUtils.isEmpty(item.tel)) {
                    helper.getView(R.id.callPhone).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.callPhone).setVisibility(View.VISIBLE);
                }
                helper.setOnClickListener(R.id.callPhone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        querryPhoneByDate(item.customer_id);
                    }
                });
            } else {
                // Statistics rows show Title and Value; the button is blue only when Value is
                // above zero, which matches the click handler's guard.
                helper.getView(R.id.remind_view).setVisibility(View.GONE);
                helper.getView(R.id.tongji_view).setVisibility(View.VISIBLE);
                TextView tv_other_type_name = helper.getView(R.id.tv_other_type_name);
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_other_type_name.setText(item.Title);
                tv_num.setText(item.Value + "");
                tv_num.setBackgroundResource(item.Value > 0 ? R.drawable.cz_selector_btn_blue : R.drawable.cz_selector_btn_grey);
            }
        }
    }

    /**
     * Sends a select request to API.Follow for one customer. With code 0, each returned contact is
     * copied into the bean type TodayRemindPhoneActivity takes, and that screen opens; other codes
     * show the server message. onFinish hides the loading dialog on both success and error.
     */
    public void querryPhoneByDate(String customerId) {
        showLoadingDialog();
        RequestParams entity = new RequestParams(API.Follow);
        entity.addParameter("method", "select");
        entity.addParameter("customer_id", customerId);
        XHttp.get(entity, QuerryPhoneBean.class, new RequestCallBack<QuerryPhoneBean>() {
            @Override
            public void onSuccess(QuerryPhoneBean result) {
                if (result.getCode() == 0) {
                    TodayRemindPhoneBean.DatasBean itm;
                    List<TodayRemindPhoneBean.DatasBean> datas = new ArrayList<>();
                    // Field-by-field copy; an empty data list still opens the contact screen, with
                    // no entries.
                    for (QuerryPhoneBean.DataBean dataBean : result.getData()) {
                        itm = new TodayRemindPhoneBean.DatasBean();
                        itm.setHeadImg(dataBean.getHeadImg());
                        itm.setJLUserId(dataBean.getJLUserId());
                        itm.setRoleId(dataBean.getRoleId());
                        itm.setRoleName(dataBean.getRoleName());
                        itm.setUserId(dataBean.getUserId());
                        itm.setUserNickName(dataBean.getUserNickName());
                        itm.setUserTel(dataBean.getUserTel());
                        datas.add(itm);
                    }
                    TodayRemindPhoneActivity.starActivity(CustomerTodayRemindActivity.this, datas);
                } else {
                    showToast(result.getMessage());
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.Follow);
    }

    private void showManYiDuDialog(final TodayRemindResponse.DataBean.RemindBean item) {
        // The dialog starts with the row's current satisfaction; on commit, the chosen value and
        // note are sent for that row's customer.
        DialogSettingSatisfaction dialog = new DialogSettingSatisfaction(this, item.manyidu);
        dialog.setView(View.inflate(this, R.layout.dialog_setting_satisfaction, null));
        dialog.show();
        dialog.setOnCommitListener(new DialogSettingSatisfaction.OnCommitListener() {
            @Override
            public void onCommit(String name, String intro) {
                modifyManYiDu(item.customer_id, name, intro);
            }
        });
    }

    /**
     * Sends an update of type manyidu for the customer. Code 0 reloads the list for chooseDate so
     * the row shows the new value; any other code shows the server message. No loading dialog is
     * shown, so onFinish has nothing to hide.
     */
    public void modifyManYiDu(String customer_id, String manyidu, String intro) {
        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        params.addParameter("customer_id", customer_id);
        params.addParameter("method", "update");
        params.addParameter("type", "manyidu");
        params.addParameter("manyidu", manyidu);
        params.addParameter("intro", intro);
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    mPresenter.querryByDate(chooseDate);
                } else {
                    showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CUSTOMER);
    }

    /**
     * Maps a stage label to its index in statusStr, and any other label to 0; for example, "施工合同"
     * gives 3, and statusStr[3] is the same label. pro must be non-null because equals is called
     * on it.
     */
    public int getPositions(String pro) {
        int i = 0;
        if (pro.equals("客户上门")) {
            i = 1;
        } else if (pro.equals("设计定金")) {
            i = 2;
        } else if (pro.equals("施工合同")) {
            i = 3;
        } else if (pro.equals("进场施工")) {
            i = 4;
        }
        return i;
    }

    @Override
    public void refrreshRankingView(TodayRemindResponse.DataBean.StatisticalBean statisticalBean) {
        // The title uses the device's current year, not the year of chooseDate.
        Calendar cal = Calendar.getInstance();//得到一个Calendar的实例
        int year = cal.get(Calendar.YEAR);
        tv_ranking_title.setText(year + "年今日排名");
        rankingView.setVisibility(View.VISIBLE);
        // The three rankings from the response fill the deposit amount, deposit conversion and
        // output value fields as plain numbers.
        RankingTheDepositAmount.setText(statisticalBean.DepositRanking + "");
        RankingTransferTheDeposit.setText(statisticalBean.DepositProbabilityRanking + "");
        RankingTheOutputValue.setText(statisticalBean.OutputvalueRanking + "");
    }

    /**
     * 显示打电话dialog
     */
    private void showCallDialog(String phoneNumber) {
        // Unlike callUser, confirming here hands the number to Launcher.openDial instead of
        // sending ACTION_CALL.
        final CustomerCallHelper customerCallHelper = new CustomerCallHelper(this, phoneNumber);
        customerCallHelper.setOnConfirmClickListener(new CustomerCallHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(String phoneNumber) {
                Launcher.openDial(CustomerTodayRemindActivity.this, phoneNumber);
            }
        });
        customerCallHelper.show();
    }

    /**
     * Kept between calls so a dialog that is already showing is not shown twice; the confirm
     * handler clears it so the next call builds a fresh one.
     */
    CustomerFinishHelper customerFinishHelper;

    /**
     * 显示已完成dialog
     */
    private void showFinishDialog(final TodayRemindResponse.DataBean.RemindBean item) {
        // The listener is replaced on every call, so confirming always uses the latest item;
        // documentaryId is sent as the raw customer_id text, not through the int round trip used
        // in the row menu.
        if (customerFinishHelper == null) {
            customerFinishHelper = new CustomerFinishHelper(this);
        }
        customerFinishHelper.setOnConfirmClickListener(new CustomerFinishHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(CustomerTodayRemindActivity.this, DocumentaryActivity.class);
                intent.putExtra("documentaryId", item.customer_id);
                startActivity(intent);
                customerFinishHelper = null;
            }
        });
        if (!customerFinishHelper.isShowing()) {
            customerFinishHelper.show();
        }

    }

    /**
     * 显示延期dialog
     */
    private void showDelayDialog(final TodayRemindResponse.DataBean.RemindBean item) {
        // A new helper is built for each tap; its confirm passes the row it returns to the
        // presenter's delay method.
        CustomerDelayHelper customerDelayHelper = new CustomerDelayHelper(this, item);
        customerDelayHelper.setOnConfirmClickListener(new CustomerDelayHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(TodayRemindResponse.DataBean.RemindBean item) {
                mPresenter.delay(item);
            }
        });
        customerDelayHelper.show();
    }

    /**
     * Created by the contract's showDelayDialog and dismissed by delaySuccess, so delaySuccess
     * needs showDelayDialog to have run first or it dereferences null.
     */
    StepDelayDialogHelper stepDelayDialogHelper;

    @Override
    public void showDelayDialog(List<DelayReasonResponse.Reason> datas,
                                StepRemindResponse.StepRemind stepRemind) {
        // Builds the step delay dialog from the presenter's reason list and step reminder, and
        // replaces any earlier one.
        stepDelayDialogHelper = new StepDelayDialogHelper(this, stepRemind, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason reason, GroupMemberResponse.Member member, String remark) {
            }
        });
        stepDelayDialogHelper.show();
    }

    @Override
    public void delaySuccess() {
        stepDelayDialogHelper.dismiss();
    }

    /**
     * Zero becomes "0"; any other value gets exactly two decimals and no leading zero below one.
     * For example, 12.5 gives "12.50", 3 gives "3.00" and 0.5 gives ".50". DecimalFormat built
     * this way uses the default locale's decimal separator.
     */
    public static String doubleTrans1(double num) {
        if (num == 0.0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(num);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so data is read only when resultCode is
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case AUXILIARY_WORKER:
                String resultAuxiliary = data.getStringExtra("selectAuxiliaryUserId");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setMoneyDialog(final int postion, final TodayRemindResponse.DataBean.RemindBean item) {
        // "Change" closes this dialog and opens the date picker for the same stage and row, and
        // "esc" only closes it; the cancel listener does nothing.
        dialogView = new NewDialogView(context, R.style.common_dialog,
                new NewDialogView.OnCustomDialogListener() {
                    public void onClick(View mView) {
                        int id = mView.getId();
                        if (id == R.id.btn_change) {
                            dialogView.dismiss();
                            setTimeDialog(postion, item);
                        } else if (id == R.id.btn_esc) {
                            dialogView.dismiss();
                        }
                    }
                });
        dialogView.show();
        // Called after show(), and it looks up its TextViews inside dialogView.
        setDialogView(postion);
        //取消监听
        dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * Stages 1 to 3 set the title; stage 1 hides both amount lines, and stages 2 and 3 show them.
     * Stage 4 sets only the title and leaves visibility as it was, and other values change
     * neither. Amounts come from money and money2 when both are set, otherwise from getMoney and
     * getMoney2 when dateTime is also set. The time line is always written and reads "null" when
     * dateTime is unset.
     */
    private void setDialogView(int postion) {
        txt_time = (TextView) dialogView.findViewById(R.id.txt_time);
        txt_money = (TextView) dialogView.findViewById(R.id.txt_money);
        txt_money_delivery = (TextView) dialogView.findViewById(R.id.txt_money_delivery);
        txt_title = (TextView) dialogView.findViewById(R.id.txt_title);
        switch (postion) {
            case 1://客户上门
                txt_title.setText("客户上门");
                txt_money.setVisibility(View.GONE);
                txt_money_delivery.setVisibility(View.GONE);
                break;
            case 2://设计定金
                txt_title.setText("设计定金");
                txt_money.setVisibility(View.VISIBLE);
                txt_money_delivery.setVisibility(View.VISIBLE);
                break;
            case 3://施工合同
                txt_title.setText("施工合同");
                txt_money.setVisibility(View.VISIBLE);
                txt_money_delivery.setVisibility(View.VISIBLE);
                break;
            case 4://进场施工
                txt_title.setText("进场施工");
                break;
            default:
                break;
        }
        if (money != null && money2 != null) {
            txt_money.setText("合同金额 : " + money + " ￥");
            txt_money_delivery.setText("已付金额 : " + money2 + " ￥");
        } else if (dateTime != null && getMoney != null && getMoney2 != null) {
            txt_money.setText("合同金额 : " + getMoney + " ￥");
            txt_money_delivery.setText("已付金额 : " + getMoney2 + " ￥");
        }
        txt_time.setText("时间 : " + dateTime);

    }

    /**
     * position indexes statusStr, so it must be 0 to 4, as getPositions guarantees. The picker
     * starts at the current time and is told the row's customer_id; on commit, the chosen date and
     * amounts become the progress update sent for progressid_2.
     */
    private void setTimeDialog(final int position, final TodayRemindResponse.DataBean.RemindBean item) {
        NewMyTimePickerDialog.Builder builder = new NewMyTimePickerDialog.Builder(context);
        builder.setTitle("进场时间", statusStr[position]);
        builder.setTodayRemindResponseData(item.customer_id);
        builder.setDate(System.currentTimeMillis());
        builder.setCommitButton(new NewMyTimePickerDialog.Builder.OnCommitClickListener() {
            @Override
            public void onClick(NewMyTimePickerDialog dialog, NewMyTimePickerDialog.Builder.Mytime mytime,
                                String money, String money2) {

                String method = "update";
                String type = "progress";
                String customer_id = item.customer_id;
                String progress_id = item.progressid_2;
                // A value that contains a space keeps only the text before the first space, which
                // drops a time part after a date.
                String date = mytime.getLongTimeStr();
                // User, role and company ids come from the signed-in user's id, userDuty and zUId.
                int user_id = UserHelper.getUser().id;
                int role_id = UserHelper.getUser().userDuty;
                int company_id = UserHelper.getUser().zUId;
                String ContractMoney = money;
                String FinishMoney = money2;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("method", method);
                hashMap.put("type", type);
                hashMap.put("customer_id", customer_id);
                hashMap.put("progress_id", progress_id);
                if (date.contains(" ")) {
                    if (date.split(" ").length > 0) {
                        date = date.split(" ")[0];
                    }
                }
                hashMap.put("date", date);
                hashMap.put("user_id", user_id);
                hashMap.put("role_id", role_id);
                hashMap.put("company_id", company_id);

                // Amounts are added only when not empty, so stages without money fields send no
                // amount keys.
                if (!TextUtils.isEmpty(ContractMoney)) {
                    hashMap.put("ContractMoney", ContractMoney);
                }
                if (!TextUtils.isEmpty(FinishMoney)) {
                    hashMap.put("FinishMoney", FinishMoney);
                }
                updateProgress(hashMap);
            }
        });
        // A new picker is built only if none is cached. While one exists, this call's builder,
        // including its commit listener for this row, is never used.
        if (myTimePickerDialog == null) {
            myTimePickerDialog = builder.create(position, 0);
        }
        if (!myTimePickerDialog.isShowing()) {
            myTimePickerDialog.show();
        }
        // Clearing the field on dismiss lets the next tap build a picker for the newly tapped row.
        myTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                myTimePickerDialog = null;
            }
        });
    }

    /**
     * Every value is sent as text via + "", so a null value is sent as "null" and ints such as
     * user_id are sent as digits. Code 0 closes the picker and asks the presenter for the customer
     * list; any other code shows nothing. onFinish always hides the loading dialog.
     */
    public void updateProgress(HashMap<String, Object> hashMap) {
        RequestParams entity = new RequestParams(API.GET_CUSTOMER);
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String keys = entry.getKey();
            String values = entry.getValue() + "";
            entity.addParameter(keys, values);
        }
        showLoadingDialog();
        XHttp.get(entity, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse response) {
                if (response.Code == 0) {
                    if (myTimePickerDialog != null) {
                        myTimePickerDialog.dismiss();
                    }
                    mPresenter.getCustomerList();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(context, reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_CUSTOMER);


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared static flag whenever this screen stops.
        isStopActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initVariable. The stopService call ends any
        // PhoneListenService that initPhoneListener started.
        EventBus.getDefault().unregister(this);
        Intent stopIntent = new Intent(this, PhoneListenService.class);
        stopService(stopIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusCarrier carrier) {
        String content = (String) carrier.getObject();
        if (content.equals(REFRETODAYREMINDDATA)) {
            mPresenter.querryByDate(chooseDate);
        }
    }

    private void confimCall(final String customer_id, final String remindId, final String phoneNumber, String userName, int time) {
        // The message names the customer and the required call seconds; button 0 only closes the
        // dialog, and button 2 starts the listener service and the call.
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认拨打" + userName + "的电话，并完成通话" + time + "秒");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initPhoneListener(customer_id, remindId, phoneNumber);
            }
        });
        dialog.show();
    }

    private void initPhoneListener(String customer_id, String remindId, String phoneNumber) {
        // The service is started with the customer id, number and remind id before the call is
        // placed, so it already has them when the call begins.
        Intent startIntent = new Intent(this, PhoneListenService.class);
        startIntent.putExtra("customer_id", customer_id);
        startIntent.putExtra("currentPhoneNumber", phoneNumber);
        startIntent.putExtra("remindId", remindId);
        startService(startIntent);
        callUser(phoneNumber);
    }

    /**
     * 拨打电话
     */
    private void callUser(String PhoneNumber) {
        // ACTION_CALL places the call at once instead of opening the dialer, which requires the
        // CALL_PHONE permission; without it the app's permissions are asked for and no call is placed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionsManager.getInstance(this).requestPermission();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is put after "tel:" as given, with no cleanup or escaping.
        Uri data = Uri.parse("tel:" + PhoneNumber);
        intent.setData(data);
        startActivity(intent);
    }
}
