/*
 * Shows a pull-to-refresh list of customers for one statistics entry and opens a customer's detail
 * screen when a row is tapped. The title, year, month, ids and key arrive as intent extras. The
 * activity hands the same intent to a MonthlyStatisticsPresenter, which loads the data and calls
 * back refreshList, loadMore, loadSuccess or showMessage. Pull-down reruns the presenter's start
 * and pull-up asks it for more data. The presenter is created in initData, so the refresh
 * listeners depend on it existing by the time the user pulls.
 */
package com.selleto.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.communicate.group.view.GroupAvatarView;
import com.selleto.customer.R;
import com.selleto.customer.activity.DocumentaryActivity;
import com.selleto.customer.bean.ListCustomerBean;
import com.selleto.customer.respone.CustomerResponse;
import com.selleto.found.mvp.MonthlyStatisticsPresenter;
import com.selleto.found.mvp.MonthlystatisticsActivityContract;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;
import com.selleto.view.stepviewlibrary.StepView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonthlyStatisticsActivity extends BaseActivity implements MonthlystatisticsActivityContract.View {
    private String TAG = MonthlyStatisticsActivity.class.getSimpleName();
    PullableRecycleView lv_list;
    PullToRefreshLayout prl_content;
    Adapter adapter;
    /**
     * The title, year, month, ids and StatisticsKey fields are filled from the launching intent in
     * initVariable and stay empty strings when the intent carries no extras bundle.
     */
    String title = "";
    String year = "";
    String month = "";
    String ids = "";
    /**
     * An empty key gives a year-and-month title; any other value makes the title just the passed
     * title text.
     */
    String StatisticsKey = "";
    /**
     * Built in initData. The pull listeners registered in initView call it, so it must exist
     * before the first pull.
     */
    MonthlystatisticsActivityContract.Presenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_monthlystatistics;
    }

    @Override
    public void initVariable() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            year = bundle.getString("year");
            month = bundle.getString("month");
            ids = bundle.getString("ids");
            StatisticsKey = bundle.getString("StatisticsKey");
        }
    }

    @Override
    public void initView() {
        initTitle();
        lv_list = (PullableRecycleView) findView(R.id.lv_list);
        prl_content = (PullToRefreshLayout) findView(R.id.prl_content);
        lv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        lv_list.setAdapter(adapter);


        // The pull-state labels come from the communicate module's string resources. Each down and
        // up state gets its own text: idle, release, loading, success and fail.
        prl_content.setPullDownDefaultText(com.selleto.communicate.R.string.ptrv_pull_to_refresh);
        prl_content.setPullDownTipText(com.selleto.communicate.R.string.ptrv_release_to_refresh);
        prl_content.setPullDownLoadingText(com.selleto.communicate.R.string.ptrv_refreshing);
        prl_content.setPullUpDefaultText(com.selleto.communicate.R.string.ptrv_pullup_to_load);
        prl_content.setPullUpTipText(com.selleto.communicate.R.string.ptrv_release_to_load);
        prl_content.setPullUpLoadingText(com.selleto.communicate.R.string.ptrv_loading);
        prl_content.setPullDownSuccessText(com.selleto.communicate.R.string.ptrv_load_succeed);
        prl_content.setPullDownFailedText(com.selleto.communicate.R.string.ptrv_load_fail);
        prl_content.setPullUpSuccessText(com.selleto.communicate.R.string.ptrv_refresh_succeed);
        prl_content.setPullUpFailedText(com.selleto.communicate.R.string.ptrv_refresh_fail);
        prl_content.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "刷新了");
                // A pull-down refresh restarts the presenter exactly as the first load in initData
                // does, so the reply arrives through refreshList and replaces the rows.
                presenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "加载更多");
                // A pull-up asks the presenter for the next batch, and the reply comes back
                // through loadMore, which appends it.
                presenter.loadData(1);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(MonthlyStatisticsActivity.this, DocumentaryActivity.class);
                // The tapped row's bean ID is turned into a string and passed as the
                // "documentaryId" extra that the detail screen reads.
                i.putExtra("documentaryId", String.valueOf(((ListCustomerBean) adapter.getData().get(position)).ListCustomerBeanID));
                startActivity(i);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // This reads month, year and title, so it relies on initVariable having run first. With an
        // empty key and month "5", the title becomes year + "年5月" + title. When month is the
        // literal "全部", the "月" suffix is dropped.
        if (StringUtils.isEmpty(StatisticsKey)) {
            if (month.equals("全部"))
                mTopBar.setText(year + "年" + month + title);
            else
                mTopBar.setText(year + "年" + month + "月" + title);
        } else
            mTopBar.setText(title);
    }

    @Override
    public void initData() {
        // The presenter gets the same intent before start() so it can read the filter extras
        // itself.
        presenter = new MonthlyStatisticsPresenter(this);
        presenter.setIntent(getIntent());
        presenter.start();
    }

    @Override
    public void refreshList(CustomerResponse.DataBean dataBean) {
        // An empty or missing customer list shows the empty page instead of calling replaceData.
        if (RuleUtils.isEmptyList(dataBean.listCustomer)) {
            showEmptyPage();
        } else
            adapter.replaceData(dataBean.listCustomer);
    }

    @Override
    public void loadMore(CustomerResponse.DataBean dataBean) {
        // Load-more results are appended after the existing rows rather than replacing them.
        adapter.addData(dataBean.listCustomer);
    }

    @Override
    public void loadSuccess() {
        onLoadSuccess();
    }

    /**
     * Hides the loading dialog and ends both pull states with SUCCEED, whichever one was active.
     * The null check covers a callback that arrives before initView has found the layout.
     */
    protected void onLoadSuccess() {
        hindLoadingDialog();
        if (prl_content != null) {
            prl_content.refreshFinish(PullToRefreshLayout.SUCCEED);
            prl_content.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Binds each ListCustomerBean row in item_monthlystatistics: follower avatars, name, village,
     * phone, message count, date, satisfaction badge and progress steps.
     */
    class Adapter extends BaseQuickAdapter<ListCustomerBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_monthlystatistics);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListCustomerBean item) {
            if (item != null && item.follow != null) {
                GroupAvatarView groupAvatarView = helper.getView(R.id.iv_customer_pic);
                List<String> icons = new ArrayList<>();
                for (int i = 0; i < item.follow.size(); i++) {
                    icons.add(item.follow.get(i).headimg);
                }
                // Follower head images are gathered in list order and then reversed, so the avatar
                // view receives the last follower first.
                Collections.reverse(icons);
                groupAvatarView.showAvatars(icons);
            }
            helper.setText(R.id.customerName, item.name);
            helper.setText(R.id.sale, "(" + item.village_name + ")");
            helper.setText(R.id.tv_customer_tel, "联系电话：" + item.tel);
            // A null count leaves the line blank. With count 3 and message "hi", it reads
            // "[3条]:hi".
            helper.setText(R.id.tv_customer_num, item.count == null ? "" : "[" + item.count + "条]:" + item.message);
            helper.setText(R.id.tv_customer_date, item.ListCustomerBeanDate);
            TextView status = helper.getView(R.id.status);
            // The status badge is shown only when manyidu is not the empty string, and is hidden
            // again for rows recycled from items that had one.
            if (!"".equals(item.manyidu)) {
                helper.setText(R.id.status, item.manyidu);
                status.setVisibility(View.VISIBLE);
            } else {
                status.setVisibility(View.GONE);
            }
            StepView stepView = helper.getView(R.id.sv_status);
            // The total step count is set only when the progress list has entries.
            if (item.progress.size() > 0) {
                stepView.setTotalStep(item.progress.size());
            }

            // Each finished stage calls setStep with its 1-based position, so the last call wins.
            // For finish flags [1,1,0,1], setStep receives 1, 2 and then 4.
            for (int i = 0; i < item.progress.size(); i++) {
                if (item.progress.get(i).finish == 1) {
                    stepView.setStep(i + 1);
                }
            }

        }
    }

}
