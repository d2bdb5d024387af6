/*
 * Lists reminders that were not called for the date range, statistics key and customer passed in
 * the intent, loading pages through PastDaysDidNotCallPresenter, which answers through
 * refreshList, loadMoreList, loadNodata, loadFailed and stopRefresh. Tapping a row asks for
 * confirmation, starts PhoneListenService with the customer, reminder id and number, and then
 * places the call. The satisfaction label opens a dialog whose commit updates the customer and
 * reloads page 0. The call icon fetches the people linked to the customer and opens
 * TodayRemindPhoneActivity. The activity registers with EventBus in initVariable, and onDestroy
 * unregisters it and stops the service.
 */
package com.selleto.customer.activity.phone;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.customer.R;
import com.selleto.customer.bean.EventBusCarrier;
import com.selleto.customer.bean.QuerryPhoneBean;
import com.selleto.customer.fragment.DialogSettingSatisfaction;
import com.selleto.customer.service.PhoneListenService;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.permission.PermissionsManager;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.api.API;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneActivity;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 老客户沟通管理-未拨
 */
public class CustomerDidNotCall extends BaseActivity implements PastDaysDidNotCallContract.View {

    /**
     * Zero-based page index shared by the pull listeners, the reloads and loadFailed; 0 makes the
     * presenter replace the list.
     */
    private int page = 0;
    /**
     * Sent as the page size; the presenter compares each later page's row count with it to tell
     * whether more rows may follow.
     */
    private int pageSize = 10;

    private Context mContext;
    RecyclerView recv_NoOperaNoDelay;
    PullToRefreshLayout prl_NoOperaNoDelay;
    ImageView back;
    private RemindAdapter mAdapter;
    PastDaysDidNotCallPresenter presenter;
    private String startdate;
    private String endDate;
    private String StatisticsKey;
    private String SearchUserId;

    /**
     * Event text that handleEvent matches to reload the list.
     */
    public static String REFRETODAYREMINDDATA = "REFRETODAYREMINDDATA";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_did_not_call;
    }

    @Override
    public void initVariable() {
        mContext = this;
        // The presenter holds this activity as both its view and its context.
        presenter = new PastDaysDidNotCallPresenter(this, this);
        Intent intent = getIntent();
        startdate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        StatisticsKey = intent.getStringExtra("StatisticsKey");
        // The customerId extra is stored as SearchUserId and sent to the presenter as the search
        // user.
        SearchUserId = intent.getStringExtra("customerId");
        // Paired with the unregister in onDestroy; handleEvent receives events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Stretches the window to the full screen width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        initTitle();
        recv_NoOperaNoDelay = (RecyclerView) findView(R.id.recv_NoOperaNoDelay);
        prl_NoOperaNoDelay = (PullToRefreshLayout) findView(R.id.prl_NoOperaNoDelay);
        mAdapter = new RemindAdapter();
        recv_NoOperaNoDelay.setLayoutManager(new LinearLayoutManager(mContext));
        recv_NoOperaNoDelay.setAdapter(mAdapter);
        back = (ImageView) findViewById(R.id.back);
        // Runs after the adapter and the back image exist, since initListener attaches listeners
        // to both.
        initListener();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prl_NoOperaNoDelay.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull down reloads from page 0, which the presenter turns into refreshList.
                page = 0;
                getPastDaysNoOperaData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull up asks for the next page; if it fails, loadFailed steps page back.
                page += 1;
                getPastDaysNoOperaData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row itself, unlike the call icon, goes to the confirm dialog and
                // then dials this row's number.
                DidNotCallBean.DataBean item = (DidNotCallBean.DataBean) adapter.getItem(position);
                /*弹窗确认拨打*/
               confimCall(
                       item.customer_id,
                       item.id,
                       item.tel,
                       item.customer_name,
                       item.duration
               );
            }
        });
    }

    /**
     * The message shows the customer name and the required call length in seconds; only the
     * confirm button has an action, which starts listening and dialling.
     */
    private void confimCall(String customer_id, String remindId, String phoneNumber, String userName, int time) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认拨打"+userName+"的电话，并完成通话"+time+"秒");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initPhoneListener(customer_id,remindId,phoneNumber);
            }
        });
        dialog.show();
    }

    private void initPhoneListener(String customer_id, String remindId, String phoneNumber) {
        // The service gets the customer id, number and reminder id and is started before the call
        // is placed; it is started even when callUser then stops for a missing permission.
        Intent startIntent = new Intent(this, PhoneListenService.class);
        startIntent.putExtra("customer_id", customer_id);
        startIntent.putExtra("currentPhoneNumber", phoneNumber);
        startIntent.putExtra("remindId", remindId);
        startService(startIntent);
        callUser(phoneNumber);
    }

    /**
     * If the permission has not been granted, the app's permissions are asked for and no call is
     * placed, since startActivity would throw a SecurityException.
     */
    private void callUser(String PhoneNumber) {
        //直接拨打电话，需要CALL_PHONE权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            PermissionsManager.getInstance(this).requestPermission();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + PhoneNumber);
        intent.setData(data);
        this.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The shared top bar is hidden; the layout's own back image closes the screen instead.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The first load is page 0, so its result goes through refreshList.
        page = 0;
        getPastDaysNoOperaData();
    }

    private void getPastDaysNoOperaData() {
        presenter.getPastDaysDidNotCall(startdate, endDate, StatisticsKey, page, pageSize, SearchUserId);
    }

    @Override
    public void refreshList(List<DidNotCallBean.DataBean> datasList) {
        // Replaces every row, so a refresh or reload drops any pages appended before.
        mAdapter.setNewData(datasList);
        stopRefresh();
    }

    @Override
    public void loadMoreList(List<DidNotCallBean.DataBean> datasList, boolean loadComplete) {
        // Appends a later page under the rows already shown; loadComplete is true when that page
        // came back shorter than pageSize, for example 4 rows with a page size of 10.
        mAdapter.addData(datasList);
        stopLoadMore();
        if (loadComplete) {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadNodata() {
        // An empty page only ends both indicators; the list and page are left as they are.
        stopRefresh();
        stopLoadMore();
    }

    /**
     * A failed later page steps page back, so the next pull-up asks for it again. A reload started
     * since has set page itself and is left alone.
     */
    @Override
    public void loadFailed(int failedPage) {
        if (failedPage > 0 && page == failedPage) {
            page--;
        }
    }

    /**
     * stopLoadMore and stopRefresh both end both indicators and differ only in order, so either
     * may be called whichever gesture started the load.
     */
    public void stopLoadMore() {
        prl_NoOperaNoDelay.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        prl_NoOperaNoDelay.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    public void stopRefresh() {
        prl_NoOperaNoDelay.refreshFinish(PullToRefreshLayout.SUCCEED);
        prl_NoOperaNoDelay.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    public void querryPhoneByDate(String customerId) {
        // Shows a loading dialog that onFinish hides.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.Follow);
        params.addParameter("method", "select");
        params.addParameter("customer_id", customerId);
        XHttp.get(params, QuerryPhoneBean.class, new RequestCallBack<QuerryPhoneBean>() {

            @Override
            public void onSuccess(QuerryPhoneBean result) {
                // Code 0 means success: each returned person is copied field by field into the
                // bean type TodayRemindPhoneActivity takes, and that activity is opened with the
                // whole list, even when it is empty.
                if (result.getCode() == 0) {
                    List<QuerryPhoneBean.DataBean> dataList = result.getData();
                    List<TodayRemindPhoneBean.DatasBean> datas = new ArrayList<>();
                    for (QuerryPhoneBean.DataBean dataBean : dataList) {
                        TodayRemindPhoneBean.DatasBean itm = new TodayRemindPhoneBean.DatasBean();
                        itm.setHeadImg(dataBean.getHeadImg());
                        itm.setJLUserId(dataBean.getJLUserId());
                        itm.setRoleId(dataBean.getRoleId());
                        itm.setRoleName(dataBean.getRoleName());
                        itm.setUserId(dataBean.getUserId());
                        itm.setUserNickName(dataBean.getUserNickName());
                        itm.setUserTel(dataBean.getUserTel());
                        datas.add(itm);
                    }
                    TodayRemindPhoneActivity.starActivity(CustomerDidNotCall.this, datas);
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

    /**
     * Views are reused across rows, so convert sets each toggled view in both branches rather than
     * only when it differs.
     */
    class RemindAdapter extends BaseQuickAdapter<DidNotCallBean.DataBean, BaseViewHolder> {

        public RemindAdapter() {
            super(R.layout.item_customer_today_remind);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void convert(final BaseViewHolder helper, final DidNotCallBean.DataBean item) {
            View remind_view = helper.getView(R.id.remind_view);
            remind_view.setVisibility(View.VISIBLE);
            helper.getView(R.id.tongji_view).setVisibility(View.GONE);
            helper.getView(R.id.roleName).setVisibility(View.VISIBLE);
            helper.setText(R.id.roleName, item.user_name + "(" + item.role_name + ")");
            helper.setText(R.id.customerName, "客户:" + item.customer_name);
            helper.getView(R.id.txt_khyx);
            // A missing or empty satisfaction value shows the placeholder label instead.
            if (item.manyidu == null || item.manyidu.equals("")) {
                helper.setText(R.id.txt_khyx, "满意度");
            } else {
                helper.setText(R.id.txt_khyx, item.manyidu);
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
            // A finish value of "1" picks the orange phone icon; any other value picks the grey
            // one.
            if (item.finish.equals("1")) {
                helper.setImageResource(R.id.iv_TekePhone, R.mipmap.icon_take_phone_orange);
            } else {
                helper.setImageResource(R.id.iv_TekePhone, R.mipmap.icon_take_phone_grey);
            }
            helper.setText(R.id.node1, "和" + item.customer_name + "完成通话" + item.duration + "秒");
            helper.setText(R.id.tv_step_info, item.intro);
            // Rows with no number hide the call button.
            if (TextUtils.isEmpty(item.tel)) {
                helper.getView(R.id.callPhone).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.callPhone).setVisibility(View.VISIBLE);
            }

            // The call button does not dial; it looks up the people linked to this customer and
            // opens them in TodayRemindPhoneActivity.
            helper.setOnClickListener(R.id.callPhone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    querryPhoneByDate(item.customer_id);
                }
            });
        }
    }

    private void showManYiDuDialog(final DidNotCallBean.DataBean item) {
        // The dialog starts from the row's current satisfaction value; the committed name becomes
        // the new value and intro becomes its note.
        final DialogSettingSatisfaction dialog = new DialogSettingSatisfaction(this, item.manyidu);
        View view = View.inflate(this, R.layout.dialog_setting_satisfaction, null);
        dialog.setView(view);
        dialog.show();
        dialog.setOnCommitListener(new DialogSettingSatisfaction.OnCommitListener() {
            @Override
            public void onCommit(String name, String intro) {
                modifyManYiDu(item.customer_id, name, intro);
            }
        });
    }

    public void modifyManYiDu(String customer_id, String manyidu, String intro) {
        // Updates the customer's satisfaction and note on the server; on Code 0 the list is
        // reloaded from page 0 so the row shows the new value, otherwise the server message is
        // toasted.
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
                    page = 0;
                    getPastDaysNoOperaData();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventBusCarrier carrier) {
        // Only the REFRETODAYREMINDDATA text acts; any other string is ignored.
        String content = (String) carrier.getObject();
        if (content.equals(REFRETODAYREMINDDATA)) {
            // Reloads from page 0, so the result replaces the list.
            page = 0;
            getPastDaysNoOperaData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the PhoneListenService started by initPhoneListener so it does not keep running
        // after the screen closes.
        Intent stopIntent = new Intent(this, PhoneListenService.class);
        stopService(stopIntent);
    }
}
