/*
 * Shows a paged, pull-to-refresh list of customer progress rows for a date range and statistics
 * key, and lets the user act on each row. The intent extras are read once in initVariable.
 * getPastDaysNoOperaData hands them, with the shared page counter and pageSize, to the presenter,
 * which answers through refreshList, loadMoreList, loadNodata and loadFailed. Refresh, a tap on a
 * role name, a saved satisfaction and a saved progress date all reset page to 0 and reload, while
 * pull-up increments it. Photo-node rows open a menu for shooting or documentary details; other
 * unfinished rows open a date picker whose result is posted by updateProgress.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.customer.R;
import com.selleto.customer.bean.QuerryPhoneBean;
import com.selleto.customer.dialog.NewMyTimePickerDialog;
import com.selleto.customer.fragment.DialogSettingSatisfaction;
import com.selleto.customer.mvp.PastDaysNoOperaNodelayContract;
import com.selleto.customer.mvp.PastDaysNoOperaNodelayPresenter;
import com.selleto.customer.respone.CustomerNoOperaResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneActivity;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Acts as the presenter's view, so the presenter's results arrive through the contract methods
 * below rather than as return values.
 */
public class CustomerNoOperaNoDelay extends BaseActivity implements PastDaysNoOperaNodelayContract.View {

    RecyclerView recv_NoOperaNoDelay;
    ImageView back;
    PullToRefreshLayout prl_NoOperaNoDelay;
    PastDaysNoOperaNodelayPresenter presenter;

    /**
     * These are filled from the launching intent; SearchUserId can later be replaced by tapping a
     * row's role name, and that new filter then stays for all later refreshes and pages.
     */
    private String startdate, endDate, StatisticsKey, SearchUserId;
    private RemindAdapter mAdapter;
    /**
     * The page index is zero-based and sent with every request; pageSize stays at 10 throughout
     * this class.
     */
    private int page = 0;
    private int pageSize = 10;
    /**
     * Holds the single open progress picker; its dismiss listener sets it back to null, so the
     * next unfinished-row tap builds a new one.
     */
    private NewMyTimePickerDialog myTimePickerDialog;
    private Context mContext;
    /**
     * These are the picker title labels, indexed by getPositions; the order must stay in step with
     * that method's index mapping.
     */
    private String[] statusStr = new String[]{"客户录入", "客户上门", "设计定金", "施工合同", "进场施工"};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_no_opera_no_delay;
    }

    @Override
    public void initVariable() {
        mContext = this;
        // The activity is passed as both the context and the contract view.
        presenter = new PastDaysNoOperaNodelayPresenter(this, this);
        Intent intent = getIntent();
        startdate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        StatisticsKey = intent.getStringExtra("StatisticsKey");
        // The extra named "customerId" is used as the user filter for the query, not as a customer
        // id.
        SearchUserId = intent.getStringExtra("customerId");
    }

    @Override
    public void initView() {
        // Stretches the window to fill both dimensions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initTitle();
        recv_NoOperaNoDelay = (RecyclerView) findView(R.id.recv_NoOperaNoDelay);
        prl_NoOperaNoDelay = (PullToRefreshLayout) findView(R.id.prl_NoOperaNoDelay);
        mAdapter = new RemindAdapter();
        recv_NoOperaNoDelay.setLayoutManager(new LinearLayoutManager(mContext));
        recv_NoOperaNoDelay.setAdapter(mAdapter);
        back = (ImageView) findViewById(R.id.back);

        initListener();

    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        prl_NoOperaNoDelay.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down restarts from the first page; the presenter then decides whether
                // refreshList or loadNodata runs.
                page = 0;
                getPastDaysNoOperaData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The counter advances before the request; if that page fails, loadFailed steps it
                // back.
                page++;
                getPastDaysNoOperaData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final CustomerNoOperaResponse.DataBean item = (CustomerNoOperaResponse.DataBean) adapter.getItem(position);
                // Reads item.type directly, so every row must carry a non-null type; the same
                // holds for finish and progress_2 in the else branch.
                if (item.type.equals("子节点拍摄")) {
                    // A photo-node row with an empty customer_id opens no menu at all.
                    if (!TextUtils.isEmpty(item.customer_id)) {
                        new AlertDialog.Builder(context).setItems(new String[]{"拍摄", "查看跟单详情"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // 资料验收
                                        startDocumentaryMaterialAcceptanceActivity(item, 1);
                                        break;
                                    case 1:
                                        // customer_id must be numeric text here, or parseInt
                                        // throws.
                                        int customerId = Integer.parseInt(item.customer_id);
                                        Intent intent = new Intent(context, DocumentaryActivity.class);
                                        intent.putExtra("documentaryId", "" + customerId);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }).show();
                    }
                } else {
                    // Rows whose finish is "1" open nothing. Otherwise progress_2 picks the title,
                    // e.g. "施工合同" gives index 3 and so the title label statusStr[3].
                    if (!item.finish.equals("1"))
                        setTimeDialog(getPositions(item.progress_2), item);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Hides the base class's top bar; the layout's own back image closes the screen.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getPastDaysNoOperaData();
    }

    /**
     * 获取数据
     */
    private void getPastDaysNoOperaData() {
        // Sends the current page, so callers must set page before calling this.
        presenter.getPastDaysNoOpera(startdate, endDate, StatisticsKey, page, pageSize, SearchUserId);
    }

    @Override
    public void refreshList(List<CustomerNoOperaResponse.DataBean> datasList) {
        // Replaces the whole list and closes both the refresh and load-more indicators.
        mAdapter.setNewData(datasList);
        stopRefresh();
    }

    @Override
    public void loadMoreList(List<CustomerNoOperaResponse.DataBean> datasList, boolean loadComplete) {
        // Appends to the rows already shown; the adapter's load-more state is marked complete only
        // when the presenter reports loadComplete.
        mAdapter.addData(datasList);
        stopLoadMore();
        if (loadComplete) {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadNodata() {
        stopRefresh();
        stopLoadMore();
    }

    /**
     * A failed later page steps page back, so the next pull-up asks for it again. A reload started
     * since has set page itself and is left alone.
     */
    @Override
    public void loadFailed(int failedPage) {
        // Example: page is 2 when page 2 fails, so page drops to 1 and the next pull-up requests 2
        // again. A failed page 0 never decrements, which keeps page from going negative.
        if (failedPage > 0 && page == failedPage) {
            page--;
        }
    }

    /**
     * Finishes both the load-more and refresh indicators with SUCCEED; stopRefresh does the same
     * in the other order.
     */
    public void stopLoadMore() {
        prl_NoOperaNoDelay.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        prl_NoOperaNoDelay.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    public void stopRefresh() {
        prl_NoOperaNoDelay.refreshFinish(PullToRefreshLayout.SUCCEED);
        prl_NoOperaNoDelay.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Looks up the follow-up contacts for a customer, copies each returned entry into a
     * TodayRemindPhoneBean.DatasBean and opens TodayRemindPhoneActivity with the list. A non-zero
     * code shows the server message instead. The loading dialog shown first is hidden in onFinish.
     */
    public void querryPhoneByDate(String customerId) {
        showLoadingDialog();
        RequestParams mparam = new RequestParams(API.Follow);
        mparam.addParameter("method", "select");
        mparam.addParameter("customer_id", customerId);
        XHttp.get(mparam, QuerryPhoneBean.class, new RequestCallBack<QuerryPhoneBean>() {
            @Override
            public void onSuccess(QuerryPhoneBean result) {
                if (result.getCode() == 0) {
                    List<TodayRemindPhoneBean.DatasBean> datas = new ArrayList<TodayRemindPhoneBean.DatasBean>();
                    for (QuerryPhoneBean.DataBean dataBean : result.getData()) {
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
                    TodayRemindPhoneActivity.starActivity(CustomerNoOperaNoDelay.this, datas);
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
     * Binds each row with the shared today-remind item layout, showing the remind section and
     * hiding the statistics and delay views.
     */
    class RemindAdapter extends BaseQuickAdapter<CustomerNoOperaResponse.DataBean, BaseViewHolder> {

        public RemindAdapter() {
            super(R.layout.item_customer_today_remind);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void convert(BaseViewHolder helper, final CustomerNoOperaResponse.DataBean item) {
            helper.getView(R.id.remind_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.tongji_view).setVisibility(View.GONE);
            helper.getView(R.id.tv_delay).setVisibility(View.GONE);
            helper.getView(R.id.roleName).setVisibility(View.VISIBLE);
            helper.setText(R.id.roleName, item.user_name + "(" + item.rolename + ")");
            helper.setText(R.id.customerName, "客户:" + item.customer_name);
            helper.getView(R.id.txt_khyx);

            // A null or empty satisfaction shows the placeholder label in its place.
            if (item.manyidu != null && !item.manyidu.equals("")) {
                helper.setText(R.id.txt_khyx, item.manyidu);
            } else {
                helper.setText(R.id.txt_khyx, "满意度");
            }

            helper.setOnClickListener(R.id.txt_khyx, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showManYiDuDialog(item);
                }
            });

            // The phone button fetches contacts by customer_id rather than dialing customer_tel;
            // customer_tel only decides whether the button is visible.
            helper.setOnClickListener(R.id.callPhone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    querryPhoneByDate(item.customer_id);
                }
            });
            if (TextUtils.isEmpty(item.customer_tel)) {
                helper.getView(R.id.callPhone).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.callPhone).setVisibility(View.VISIBLE);
            }
            // Non-photo rows show progress_2 with the crm icons, and photo-node rows show explain
            // with the camera icons. In both, finish "1" selects the first icon of the pair.
            if (!item.type.equals("子节点拍摄")) {
                helper.setText(R.id.node1, item.progress_2);
                helper.setGone(R.id.node2, false);
                helper.setVisible(R.id.iv_pic, true);
                if (item.finish.equals("1")) {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.crm_k);
                } else {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.crm_j);
                }
                // fine is turned into text and parsed as a double, so it must hold a numeric
                // value, or parseDouble throws while binding the row.
                helper.setText(R.id.tv_step_info, "未确认也未延期罚款" + CustomerTodayRemindActivity.doubleTrans1(Double.parseDouble("" + item.fine)) + "元，已超时" + item.timeout + "天，共罚" + item.fine_total + "元");

            } else {
                helper.setText(R.id.node1, item.explain);
                helper.setGone(R.id.node2, false);
                helper.setVisible(R.id.iv_pic, true);
                if (item.finish.equals("1")) {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.cz_icon_pic_orange);
                } else {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.cz_icon_pic_grey);
                }
                helper.setText(R.id.tv_step_info, "未拍摄也未延期罚款" + CustomerTodayRemindActivity.doubleTrans1(Double.parseDouble("" + item.fine)) + "元/张，已超时" + item.timeout + "天，共罚" + item.fine_total + "元");
            }
            // Filters the list to this row's user and reloads from page 0.
            helper.getView(R.id.roleName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchUserId = item.user_id;
                    page = 0;
                    getPastDaysNoOperaData();
                }
            });
        }
    }

    /**
     * Opens the dialog with the row's current satisfaction; the commit listener is attached after
     * show, and a commit sends the new value through modifyManYiDu.
     */
    private void showManYiDuDialog(final CustomerNoOperaResponse.DataBean item) {
        DialogSettingSatisfaction dialogSettingSatisfaction = new DialogSettingSatisfaction(this, item.manyidu);
        View contentView = View.inflate(this, R.layout.dialog_setting_satisfaction, null);
        dialogSettingSatisfaction.setView(contentView);
        dialogSettingSatisfaction.show();
        dialogSettingSatisfaction.setOnCommitListener(new DialogSettingSatisfaction.OnCommitListener() {
            @Override
            public void onCommit(String manyidu, String intro) {
                modifyManYiDu(item.customer_id, manyidu, intro);
            }
        });
    }

    /**
     * 修改客户满意度
     */
    public void modifyManYiDu(String customer_id, String degree, String intro) {
        // Posts the satisfaction update; on code 0 it reloads from page 0, otherwise it shows the
        // server message. No loading dialog is used, so onFinish has nothing to hide.
        RequestParams requestParams = new RequestParams(API.GET_CUSTOMER);
        requestParams.addParameter("customer_id", customer_id);
        requestParams.addParameter("method", "update");
        requestParams.addParameter("type", "manyidu");
        requestParams.addParameter("manyidu", degree);
        requestParams.addParameter("intro", intro);
        XHttp.get(requestParams, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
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

    /**
     * A new builder is configured on every call, but a dialog is created only when none is held,
     * so while one exists the tap reuses it rather than building one for the new row.
     */
    private void setTimeDialog(int position, final CustomerNoOperaResponse.DataBean item) {
        NewMyTimePickerDialog.Builder builder = new NewMyTimePickerDialog.Builder(context);
        builder.setTitle("进场时间", statusStr[position]);
        builder.setTodayRemindResponseData(item.customer_id);
        builder.setDate(System.currentTimeMillis());
        builder.setCommitButton(new NewMyTimePickerDialog.Builder.OnCommitClickListener() {
            @Override
            public void onClick(NewMyTimePickerDialog dialog, NewMyTimePickerDialog.Builder.Mytime time, String money, String realMoney) {
                // Gathers the request fields; the user, role and company ids come from the
                // logged-in user held by UserHelper.
                String method = "update";
                String type = "progress";
                String customer_id = item.customer_id;
                String progress_id = item.progressid_2;
                String date = time.getLongTimeStr();
                int user_id = UserHelper.getUser().id;
                int role_id = UserHelper.getUser().userDuty;
                int company_id = UserHelper.getUser().zUId;
                String ContractMoney = money;
                String FinishMoney = realMoney;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("method", method);
                hashMap.put("type", type);
                hashMap.put("customer_id", customer_id);
                hashMap.put("progress_id", progress_id);
                // Keeps only the text before the first space, so a date-time string is sent as its
                // date part alone.
                if (date.contains(" ")) {
                    String[] strs = date.split(" ");
                    if (strs.length > 0) {
                        date = strs[0];
                    }
                }

                hashMap.put("date", date);
                hashMap.put("user_id", user_id);
                hashMap.put("role_id", role_id);
                hashMap.put("company_id", company_id);
                // Each money field is sent only when the picker returned non-empty text.
                if (!TextUtils.isEmpty(ContractMoney)) {
                    hashMap.put("ContractMoney", ContractMoney);
                }
                if (!TextUtils.isEmpty(FinishMoney)) {
                    hashMap.put("FinishMoney", FinishMoney);
                }
                updateProgress(hashMap);
            }
        });
        if (myTimePickerDialog == null) {
            // The second argument passed to create is always 0 from this screen.
            myTimePickerDialog = builder.create(position, 0);
        }
        if (!myTimePickerDialog.isShowing()) {
            myTimePickerDialog.show();
        }

        myTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                myTimePickerDialog = null;
            }
        });
    }

    /**
     * Turns each map value into text, so the integer ids become strings. On code 0 it dismisses
     * the picker, whose listener then clears the field, and reloads from page 0. A non-zero code
     * shows no message. onFinish hides the loading dialog after every outcome.
     */
    public void updateProgress(HashMap<String, Object> hashMap) {
        RequestParams requestParams = new RequestParams(API.GET_CUSTOMER);
        for (Map.Entry<String, Object> map : hashMap.entrySet()) {
            String key = map.getKey();
            String value = map.getValue() + "";
            requestParams.addParameter(key, value);
        }
        showLoadingDialog();
        XHttp.get(requestParams, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    if (myTimePickerDialog != null) {
                        myTimePickerDialog.dismiss();
                    }
                    page = 0;
                    getPastDaysNoOperaData();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(CustomerNoOperaNoDelay.this.context, reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_CUSTOMER);
    }


    /**
     * Opens material acceptance with the image type (1 from the row menu), the numeric customer id
     * and the node id; customer_id must parse as an integer.
     */
    private void startDocumentaryMaterialAcceptanceActivity(CustomerNoOperaResponse.DataBean item, int imgType) {
        Intent intent = new Intent(context, DocumentaryMaterialAcceptanceActivity.class);
        int ID = Integer.parseInt(item.customer_id);
        intent.putExtra("img_key", imgType);
        intent.putExtra("ID", ID);
        intent.putExtra("jiedian_ID", item.id);
        startActivity(intent);
    }

    /**
     * Maps a progress label to its statusStr index from 1 to 4; any other label, including the
     * first status label, gives 0. pro must not be null.
     */
    public int getPositions(String pro) {
        int index = 0;
        if (pro.equals("客户上门")) {
            index = 1;
        } else if (pro.equals("设计定金")) {
            index = 2;
        } else if (pro.equals("施工合同")) {
            index = 3;
        } else if (pro.equals("进场施工")) {
            index = 4;
        }
        return index;
    }

}
