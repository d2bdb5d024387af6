/*
 * Shows one user's fine breakdown as a pull-to-refresh list under a date header, and opens a
 * detail screen for the tapped row. initVariable reads the search id, title, date range and an
 * optional pre-loaded DatasBean from the intent. It then builds the adapter and presenter and lets
 * the presenter read its own parameters and fill the header. If no bean arrived, initData asks the
 * presenter to fetch, and results come back through refreshData, showEmptyPage, showMessage and
 * stopRefresh. Row clicks branch on the row's DetailsKey and forward that row's ids to the
 * matching screen.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.exception.ExceptionActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_setting.FineSettingActivity;
import com.daltavia.app.modules.found.guifang_guanli.fine_worksite.ZenreLiaActivity;
import com.daltavia.app.modules.found.me.materials.MaterialsActivity;

import syletix.FineAfterSalesActivity;

import zenrelia.ZenreLiaStateActivity;

import java.util.ArrayList;
import java.util.List;

public class FineInfoActivity extends BaseActivity implements FineInfoContract.View {
    /**
     * Bundle keys used when opening ExceptionActivity for a DurationExceptionrInfo row.
     */
    public static final String KEY_DEIDS = "DeIds";
    public static final String NAME_TITLE = "title";
    private String TAG = FineInfoActivity.class.getSimpleName();
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private MyAdapter mAdapter;
    private View headerView;
    private HeaderHolder headerHolder;
    private FineInfoContract.Presenter mPresenter;
    private String title;
    /**
     * Search user id from the intent, 0 when absent; it is forwarded to the ZenreLia and
     * after-sales screens.
     */
    private int searchID;
    /**
     * Date range and period strings copied from the intent and passed on unchanged to the detail
     * screens; any of them may be null.
     */
    String startDate;
    String endDate;
    String year;
    String month;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fine_info;
    }

    @Override
    public void initVariable() {
        searchID = getIntent().getIntExtra("searchId", 0);
        // The header is inflated and bound here, before getParams below, because getParams calls
        // setTimeData, which writes into headerHolder.
        headerView = View.inflate(this, R.layout.header_fine_info, null);
        headerHolder = new HeaderHolder(headerView);
        title = getIntent().getStringExtra("title");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        mPresenter = new FineInfoPresenter(this);
        datasBean = (GetStandardManagementBean.DatasBean) getIntent().getSerializableExtra("GetStandardManagementBeanDatasBean");
        // A bean with a non-empty item list seeds the adapter, so the rows appear without a
        // request; otherwise the adapter starts with an empty list.
        if (datasBean == null || RuleUtils.isEmptyList(datasBean.FineInfoItem)) {
            mAdapter = new MyAdapter(this, new ArrayList<>());
        } else {
            mAdapter = new MyAdapter(this, datasBean.FineInfoItem);
        }
        mPresenter.getParams(getIntent());
    }

    @Override
    public void initView() {
        initTitle();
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
                // A pull gesture starts only when the list itself is scrolled to its top or bottom
                // edge.
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        // Load-more is switched off, which matches the empty onLoadMore; only pull-down refresh is
        // used.
        lvList.setCanPullUp(false);
        // The header sits above the rows, so click positions count it as the first row.
        lvList.addHeaderView(headerView);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转
                GetStandardManagementBean.FineInfoItemBean itemBean = (GetStandardManagementBean.FineInfoItemBean) parent.getAdapter().getItem(position);
                // The item comes from parent.getAdapter(), whose positions include the header row;
                // the header yields no item, and a null item is ignored.
                if (itemBean == null)
                    return;
                // The fine check comes first: a row whose Fine is exactly "0" shows a toast and
                // never navigates, whatever its DetailsKey. Rows with an empty or NoInfo key do
                // nothing, which matches the arrow that bindData hides for them.
                if ("0".equals(itemBean.Fine)) {
                    //不开启详情跳转
                    Toast.makeText(FineInfoActivity.this, "暂无罚款", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(itemBean.DetailsKey) || itemBean.DetailsKey.equals("NoInfo")) {
                    //不开启


                } else if (itemBean.DetailsKey.equals("PhotosFolderInfo")) {
                    //跳转到工序进度

                    Intent intent = new Intent(FineInfoActivity.this, ZenreLiaActivity.class);

                    // These extras (jjlist, title, searchId, key and the date range) are the same
                    // set sent to ZenreLiaStateActivity. FineAfterSalesActivity also gets year
                    // and month.
                    intent.putExtra("jjlist", itemBean.JJList);
                    intent.putExtra("title", itemBean.Title);
                    intent.putExtra("searchId", searchID);
                    intent.putExtra("key", itemBean.Key);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);

                    FineInfoActivity.this.startActivity(intent);

                } else if (itemBean.DetailsKey.equals("ProblemInfo")) {
                    //跳转到问题详情
                    Intent intent = new Intent(FineInfoActivity.this, AllQualityProblemActivity.class);

                    // Problem details get the zlysIds string under the "status" key, and receive
                    // neither the date range nor the search id.
                    intent.putExtra("status", itemBean.zlysIds);
                    intent.putExtra("title", itemBean.Title);

                    FineInfoActivity.this.startActivity(intent);
                } else if (itemBean.DetailsKey.equals("DurationExceptionrInfo")) {
                    //跳转到异常详情
                    Bundle bundle = new Bundle();
                    // Exception and material details both use the row's DeIds; the materials
                    // screen receives it under the "from" key.
                    bundle.putString(KEY_DEIDS, itemBean.DeIds);
                    bundle.putString(NAME_TITLE, itemBean.Title);
                    Launcher.openActivity(FineInfoActivity.this, ExceptionActivity.class, bundle);
                } else if (itemBean.DetailsKey.equals("MaterialInfo")) {
                    //查看未提交材料

                    Intent intent = new Intent(FineInfoActivity.this, MaterialsActivity.class);

                    intent.putExtra("title", itemBean.Title);
                    intent.putExtra("from", itemBean.DeIds);

                    FineInfoActivity.this.startActivity(intent);

                } else if (itemBean.DetailsKey.equals("EveryDayInfo")) {

                    //跳转到工地状态

                    CL.e(TAG, "跳转到了=-===");
                    Intent intent = new Intent(FineInfoActivity.this, ZenreLiaStateActivity.class);

                    intent.putExtra("jjlist", itemBean.JJList);
                    intent.putExtra("title", itemBean.Title);
                    intent.putExtra("searchId", searchID);
                    intent.putExtra("key", itemBean.Key);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);

                    FineInfoActivity.this.startActivity(intent);

                } else if (itemBean.DetailsKey.equals("JJFineInfo")) {
                    //跳转到售后罚款
                    Intent intent = new Intent(FineInfoActivity.this, FineAfterSalesActivity.class);

                    intent.putExtra("jjlist", itemBean.JJList);
                    intent.putExtra("title", itemBean.Title);
                    intent.putExtra("searchId", searchID);
                    intent.putExtra("key", itemBean.Key);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    intent.putExtra("year", year);
                    intent.putExtra("month", month);
                    // A DetailsKey that matches none of the branches above leads to no action on
                    // click.
                    FineInfoActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * 需要我们去初始化网路请求的数据
     */
    @Override
    public void initData() {
        // The screen fetches on open only when no bean came with the intent. A passed bean, even
        // one with an empty item list, skips the request until the user pulls to refresh.
        if (datasBean == null) {
            mPresenter.start();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(title);
        // The settings button is added only when the logged-in user's duty code equals the company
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


    /**
     * Holds the bean passed in the intent. refreshData's parameter of the same name shadows it, so
     * network results never overwrite this field.
     */
    GetStandardManagementBean.DatasBean datasBean;

    @Override
    public void refreshData(GetStandardManagementBean.DatasBean datasBean) {
        // A null result is ignored and the current rows stay; otherwise the adapter's rows are
        // replaced by the new bean's FineInfoItem list.
        if (datasBean == null)
            return;
        mAdapter.replaceData(datasBean.FineInfoItem);
    }


    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void stopRefresh() {
        // Always reports SUCCEED to the refresh layout, whatever the request outcome.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void setTimeData(String date) {
        // When launched with from == 1, the header shows the caller's ready-made "time" string and
        // ignores the date computed by the presenter.
        if (getIntent().getIntExtra("from", 0) == 1) {
            headerHolder.tvSetDate.setText(getIntent().getStringExtra("time"));
        } else {
            headerHolder.tvSetDate.setText(date);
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

    @Override
    public void showToast(String msg) {

    }

    /**
     * Holds the header's date label; the constructor binds it to the inflated header view through
     * ButterKnife.
     */
    static class HeaderHolder {
        @BindView(R.id.tv_set_date)
        TextView tvSetDate;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class MyAdapter extends CommonAdapter<GetStandardManagementBean.FineInfoItemBean> {

        public MyAdapter(Context context, List<GetStandardManagementBean.FineInfoItemBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, GetStandardManagementBean.FineInfoItemBean item) {
            // The arrow uses the same DetailsKey test as the click handler: it shows for rows that
            // navigate and is INVISIBLE otherwise, so the row keeps its layout width. The text
            // fields below are GONE instead when empty.
            if (item != null && !TextUtils.isEmpty(item.DetailsKey) && !item.DetailsKey.equals("NoInfo")) {
                holder.setVisibility(R.id.more, View.VISIBLE);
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
                // Example: Num "3" shows as "(3)" and Fine "50" shows as "￥50".
                holder.setText(R.id.tv_num, "(" + item.Num + ")");
            } else {
                holder.getView(R.id.tv_num).setVisibility(View.GONE);
            }
            if (item != null && !TextUtils.isEmpty(item.Fine)) {
                holder.getView(R.id.tv_fine).setVisibility(View.VISIBLE);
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
