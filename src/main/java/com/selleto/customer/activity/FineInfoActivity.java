/*
 * Shows a fine breakdown as a list under a header that shows a date: each row has a title, an
 * optional count, an optional amount and a "more" marker, and tapping a row opens a detail screen
 * chosen by the row's DetailsKey. Rows come either from a GetStandardManagementBean.DatasBean
 * passed in the intent or from FineInfoPresenter, which reads its parameters from the intent,
 * loads in start() and reloads on pull-down. The presenter answers through the view callbacks
 * refreshData, stopRefresh, setTimeData and showEmptyPage. initView uses the adapter and header
 * built in initVariable, so initVariable must run first.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.customer.R;
import com.selleto.customer.bean.GetStandardManagementBean;
import com.selleto.customer.mvp.FineInfoContract;
import com.selleto.customer.mvp.FineInfoPresenter;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity;

import zenrelia.ZenreLiaStateActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 罚款明细表
 * 点击查看后的明细
 */
public class FineInfoActivity extends BaseActivity implements FineInfoContract.View {

    /**
     * Intent key for this screen's title; it is also used as the bundle key when handing a row's
     * title to ExceptionActivity.
     */
    public static final String NAME_TITLE = "title";

    private String TAG = FineInfoActivity.class.getSimpleName();

    /**
     * Bundle key that carries a row's DeIds to ExceptionActivity.
     */
    public static final String KEY_DEIDS = "DeIds";

    PullableListView lvList;

    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;

    private MyAdapter mAdapter;
    private FineInfoContract.Presenter mPresenter;
    /**
     * header view
     */
    private View headerView;
    private HeaderHolder headerHolder;
    /**
     * Read from the "searchId" extra (0 when absent) and forwarded to both screens that receive
     * the "jjlist" extras.
     */
    private int searchID;

    /**
     * 页面跳转时要带上标题
     */
    private String title;
    /**
     * startDate and endDate are passed through unchanged to the same two screens as searchID.
     */
    String startDate;
    String endDate;
    /**
     * Preloaded data from the intent; when it is non-null, initData does not call
     * mPresenter.start().
     */
    GetStandardManagementBean.DatasBean datasBean;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_fine_info;
    }

    @Override
    public void initVariable() {

        searchID = getIntent().getIntExtra("searchId", 0);
        // Inflated with no parent because the list adds it as a header view in initView.
        headerView = View.inflate(this, R.layout.header_fine_info, null);
        headerHolder = new HeaderHolder(headerView);

        title = getIntent().getStringExtra(NAME_TITLE);
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        mPresenter = new FineInfoPresenter(this);
        datasBean = (GetStandardManagementBean.DatasBean) getIntent()
                .getSerializableExtra("GetStandardManagementBeanDatasBean");

        // A null bean or an empty FineInfoItem list both give an adapter over a fresh empty list,
        // so the list can be shown before any load.
        if (datasBean == null || RuleUtils.isEmptyList(datasBean.FineInfoItem)) {
            mAdapter = new MyAdapter(this, new ArrayList<>());
        } else {
            mAdapter = new MyAdapter(this, datasBean.FineInfoItem);
        }

        // The presenter takes its own request parameters from the intent before start() or
        // refreshData() can be called.
        mPresenter.getParams(getIntent());

    }

    @Override
    public void initView() {

        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);

        initTitle();

        // Only pull-down does anything: onLoadMore is empty and pulling up is switched off below.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        lvList.setCanPullUp(false);
        // The header takes list position 0, so clicked positions are one higher than the index in
        // mAdapter; the listener therefore reads rows through parent.getAdapter(), the
        // header-aware wrapper. Example: tapping the first data row gives position 1, which maps
        // to mAdapter item 0.
        lvList.addHeaderView(headerView);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetStandardManagementBean.FineInfoItemBean itemBean =
                        (GetStandardManagementBean.FineInfoItemBean) parent.getAdapter().getItem(position);
                // A tap on the header returns null here, because the header was added without
                // data.
                if (itemBean == null) {
                    return;
                }
                // Only the exact string "0" shows the "no fine" toast; the tap then opens nothing.
                if ("0".equals(itemBean.Fine)) {
                    Toast.makeText(FineInfoActivity.this, "暂无罚款", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rows whose DetailsKey is empty or "NoInfo" open nothing; the adapter hides their
                // "more" marker too.
                if (TextUtils.isEmpty(itemBean.DetailsKey) || itemBean.DetailsKey.equals("NoInfo")) {
                    return;
                }
                // The branch follows DetailsKey; a key that matches no branch does nothing, even
                // though its row still shows the marker.
                if (itemBean.DetailsKey.equals("PhotosFolderInfo")) {
                    // The "PhotosFolderInfo" and "EveryDayInfo" branches send the same six extras
                    // but open different screens.
                    Intent intent = new Intent(FineInfoActivity.this, ZenreLiaActivity.class);
                    intent.putExtra("jjlist", itemBean.JJList);
                    intent.putExtra("title", itemBean.Title);
                    intent.putExtra("searchId", searchID);
                    intent.putExtra("key", itemBean.Key);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    startActivity(intent);

                } else if (itemBean.DetailsKey.equals("ProblemInfo")) {  //进入质量问题单
                    Intent intent = new Intent(FineInfoActivity.this, AllQualityProblemActivity.class);
                    // The row's zlysIds go out under the "status" key.
                    intent.putExtra("status", itemBean.zlysIds);
                    intent.putExtra("title", itemBean.Title);
                    startActivity(intent);

                } else if (itemBean.DetailsKey.equals("DurationExceptionrInfo")) {
                    // This branch alone passes a Bundle through Launcher and uses the class
                    // constants as keys, so ExceptionActivity has to read KEY_DEIDS and
                    // NAME_TITLE.
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_DEIDS, itemBean.DeIds);
                    bundle.putString(NAME_TITLE, itemBean.Title);
                    Launcher.openActivity(FineInfoActivity.this, ExceptionActivity.class, bundle);

                } else if (itemBean.DetailsKey.equals("MaterialInfo")) {
                    Intent intent = new Intent(FineInfoActivity.this, MaterialsActivity.class);
                    intent.putExtra("title", itemBean.Title);
                    // The row's DeIds go out under the "from" key.
                    intent.putExtra("from", itemBean.DeIds);
                    startActivity(intent);

                } else if (itemBean.DetailsKey.equals("EveryDayInfo")) {
                    CL.e(TAG, "跳转到了=-===");
                    Intent intent = new Intent(FineInfoActivity.this, ZenreLiaStateActivity.class);
                    intent.putExtra("jjlist", itemBean.JJList);
                    intent.putExtra("title", itemBean.Title);
                    intent.putExtra("searchId", searchID);
                    intent.putExtra("key", itemBean.Key);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);

                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The network load runs only when no data came in the intent; pull-down refresh still goes
        // through the presenter either way.
        if (datasBean == null) {
            mPresenter.start();
        }
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(title);
        // The settings button is added only when the logged-in user's userDuty equals the company
        // role code.
        if (Role.COMPANY.getCode() == UserHelper.getUser().userDuty) {
            mTopBar.addRightBtn(R.mipmap.icon_coin_grey, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Launcher.openActivity(FineInfoActivity.this, FineSettingActivity.class);
                }
            });
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void refreshData(GetStandardManagementBean.DatasBean datasBean) {
        // A null result leaves the current rows in place; otherwise the adapter's data is replaced
        // with the new FineInfoItem list.
        if (datasBean == null) {
            return;
        }

        mAdapter.replaceData(datasBean.FineInfoItem);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void stopRefresh() {
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void setTimeData(String time) {
        // When the intent has "from" set to 1, the header shows the "time" extra and ignores the
        // time the presenter supplies.
        if (getIntent().getIntExtra("from", 0) == 1) {
            headerHolder.tvSetDate.setText(getIntent().getStringExtra("time"));
        } else {
            headerHolder.tvSetDate.setText(time);
        }
    }

    @Override
    public void showEmptyPage(boolean isShow) {
        if (isShow) {
            showEmptyPage();
        } else {
            hideEmptyOrErrorPage();
        }
    }

    /**
     * header view
     */
    static class HeaderHolder {
        TextView tvSetDate;

        HeaderHolder(View view) {
            tvSetDate = (TextView) view.findViewById(R.id.tv_set_date);
        }
    }

    /**
     * Binds a FineInfoItemBean to each row; any text whose field is empty or null is hidden.
     */
    public class MyAdapter extends CommonAdapter<GetStandardManagementBean.FineInfoItemBean> {
        public MyAdapter(Context context,
                         List<GetStandardManagementBean.FineInfoItemBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, GetStandardManagementBean.FineInfoItemBean item) {
            // The marker is shown only for a non-empty DetailsKey other than "NoInfo", which is
            // the same test the click listener uses before it navigates.
            if (item != null && !TextUtils.isEmpty(item.DetailsKey)) {
                if (!item.DetailsKey.equals("NoInfo")) {
                    holder.setVisibility(R.id.more, View.VISIBLE);
                } else {
                    // The marker uses INVISIBLE, which keeps its space so rows stay aligned, while
                    // the text fields below use GONE, which collapses them.
                    holder.setVisibility(R.id.more, View.INVISIBLE);
                }
            } else {
                holder.setVisibility(R.id.more, View.INVISIBLE);
            }

            if (item != null && !TextUtils.isEmpty(item.Title)) {
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, item.Title);
            } else {
                holder.getView(R.id.tv_name).setVisibility(View.GONE);
            }

            if (item != null && !TextUtils.isEmpty(item.Num)) {
                holder.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                // Example: Num "3" is shown as "(3)".
                holder.setText(R.id.tv_num, "(" + item.Num + ")");
            } else {
                holder.getView(R.id.tv_num).setVisibility(View.GONE);
            }

            if (item != null && !TextUtils.isEmpty(item.Fine)) {
                holder.getView(R.id.tv_fine).setVisibility(View.VISIBLE);
                // Example: Fine "200" is shown as "￥200".
                holder.setText(R.id.tv_fine, "￥" + item.Fine);
            } else {
                holder.getView(R.id.tv_fine).setVisibility(View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fine_info;
        }
    }

}
