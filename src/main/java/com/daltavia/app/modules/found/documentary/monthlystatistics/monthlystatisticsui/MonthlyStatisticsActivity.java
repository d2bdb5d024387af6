/*
 * Android screen that lists ListCustomerBean rows for the year, month and ids passed in the
 * launching Intent, fed by this package's MonthlyStatisticsPresenter through a pull-to-refresh
 * RecyclerView. Pull-down restarts at page 0 and replaces the rows through refreshList. Pull-up
 * asks for the next page, which arrives in loadMore and is appended. After every request,
 * successful or not, the presenter calls loadSuccess, which closes the loading dialog and both
 * pull indicators. Tapping a row opens DocumentaryActivity for that row's id.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.monthlystatisticsui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.communicate.group.view.GroupAvatarView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRecycleView;
import com.selleto.view.stepviewlibrary.StepView;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.CustomerResponse;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.ListCustomerBean;
import com.selleto.customer.activity.DocumentaryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MonthlyStatisticsActivity extends BaseActivity implements MonthlystatisticsActivityContract.View {
    private String TAG = MonthlyStatisticsActivity.class.getSimpleName();

    @BindView(R.id.lv_list)
    PullableRecycleView lv_list;

    @BindView(R.id.prl_content)
    PullToRefreshLayout prl_content;

    Adapter adapter;
    MonthlystatisticsActivityContract.Presenter presenter;
    /**
     * These copies of the Intent extras are used here only to build the title; the presenter reads
     * its own copies through setIntent.
     */
    String title = "";
    String year = "";
    String month = "";
    String ids = "";
    @Override
    public int getLayoutResId() {
        return R.layout.ac_monthlystatistics;
    }


    @Override
    public void initVariable() {
        // Without extras every field stays "". With a bundle, any missing key yields null, and
        // initTitle then needs month to be non-null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            year = extras.getString("year");
            month = extras.getString("month");
            ids = extras.getString("ids");
        }
    }

    @Override
    public void initView() {

        initTitle();
        lv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        lv_list.setAdapter(adapter);

        prl_content.setPullDownDefaultText(R.string.ptrv_pull_to_refresh);
        prl_content.setPullDownTipText(R.string.ptrv_release_to_refresh);
        prl_content.setPullDownLoadingText(R.string.ptrv_refreshing);
        prl_content.setPullUpDefaultText(R.string.ptrv_pullup_to_load);
        prl_content.setPullUpTipText(R.string.ptrv_release_to_load);
        prl_content.setPullUpLoadingText(R.string.ptrv_loading);
        prl_content.setPullDownSuccessText(R.string.ptrv_load_succeed);
        prl_content.setPullDownFailedText(R.string.ptrv_load_fail);
        prl_content.setPullUpSuccessText(R.string.ptrv_refresh_succeed);
        prl_content.setPullUpFailedText(R.string.ptrv_refresh_fail);
        // Pull-down calls start, which resets the presenter's page to 0. Pull-up calls
        // loadData(1), which adds one to the current page.
        prl_content.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "刷新了");
                presenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                CL.e(TAG, "加载更多");
                presenter.loadData(1);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MonthlyStatisticsActivity.this, DocumentaryActivity.class);
                // The cast assumes the adapter holds ListCustomerBean items, as Adapter declares.
                // The id is sent as a String under "documentaryId".
                intent.putExtra("documentaryId", String.valueOf(((ListCustomerBean) adapter.getData().get(position)).ListCustomerBeanID));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // For month "全部" no "月" suffix is added. For example, month "3" gives year + "年3月" +
        // title, while "全部" gives year + "年全部" + title.
        if(month.equals("全部"))
        {
            mTopBar.setText(year+"年"+month+ title);
        }else {
            mTopBar.setText(year+"年"+month+"月"+ title);
        }
    }

    @Override
    public void initData() {
        // Order matters: setIntent must copy the extras before start sends page 0, or the query
        // goes out with empty year, month and customer_ids.
        presenter = new MonthlyStatisticsPresenter(this);
        presenter.setIntent(getIntent());
        presenter.start();
    }

    @Override
    public void refreshList(CustomerResponse.DataBean dataBean) {
        // When the first page is empty per RuleUtils, the empty page is shown and the adapter
        // keeps whatever rows it had before.
        if (RuleUtils.isEmptyList(dataBean.listCustomer)) {
            showEmptyPage();
            return;
        }
        adapter.replaceData(dataBean.listCustomer);
    }

    @Override
    public void loadMore(CustomerResponse.DataBean dataBean) {
        // Appends with no emptiness check, so an empty later page simply adds nothing.
        adapter.addData(dataBean.listCustomer);
    }

    @Override
    public void loadSuccess() {
        onLoadSuccess();
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Binds each ListCustomerBean to item_monthlystatistics: follower avatars, text fields, a
     * satisfaction label and a step view.
     */
    class Adapter extends BaseQuickAdapter<ListCustomerBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_monthlystatistics);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListCustomerBean bean) {

            if (bean != null && bean.follow != null) {
                GroupAvatarView groupAvatarView = helper.getView(R.id.iv_customer_pic);

                // Reverses bean.follow in place, changing the model list itself, and then collects
                // each headimg in that reversed order for the avatar group.
                Collections.reverse(bean.follow);
                List<String> icons = new ArrayList<>();
                for (int i = 0; i < bean.follow.size(); i++) {
                    icons.add(bean.follow.get(i).headimg);
                }
                groupAvatarView.showAvatars(icons);
            }


            helper.setText(R.id.customerName, bean.name);
            helper.setText(R.id.sale, "(" + bean.village_name + ")");
            helper.setText(R.id.tv_customer_tel, "联系电话：" + bean.tel);
            // When count is null the line is blank; otherwise it reads "[count条]:" followed by
            // message.
            helper.setText(R.id.tv_customer_num, bean.count == null ? "" : "[" + bean.count + "条]:" + bean.message);
            helper.setText(R.id.tv_customer_date, bean.ListCustomerBeanDate);
            //----------------------------客户满意度显示-----------------------------------------------------
            TextView tv_status = helper.getView(R.id.status);
            // Only an exact empty string hides the label. Any other value, null included, takes
            // the visible branch.
            if (!"".equals(bean.manyidu)) {
                helper.setText(R.id.status, bean.manyidu);
                tv_status.setVisibility(View.VISIBLE);
            } else {
                tv_status.setVisibility(View.GONE);
            }
            //--------------------------步骤图-----------------------------------------------------
            StepView step = helper.getView(R.id.sv_status);
            // bean.progress must be non-null. Total steps are set only for a non-empty list, and
            // setStep runs for each finished entry, so the last finished index wins: finish flags
            // 1,1,0 call setStep(1) and then setStep(2), ending at step 2.
            if (bean.progress.size() > 0) {
                step.setTotalStep(bean.progress.size());
            }
            for (int i = 0; i < bean.progress.size(); i++) {
                if (bean.progress.get(i).finish == 1) {
                    step.setStep(i + 1);
                }
            }
        }
    }

    protected void onLoadSuccess() {
        hindLoadingDialog();
        // The null check covers a call that arrives before the views are bound or after they are
        // released.
        if (prl_content != null) {
            prl_content.refreshFinish(PullToRefreshLayout.SUCCEED);
            prl_content.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }
}
