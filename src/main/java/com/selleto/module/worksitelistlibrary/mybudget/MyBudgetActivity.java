/*
 * Shows the current user's budgets in a pull-to-refresh list and acts as the view for
 * MyBudgetPrenster. On start it asks the presenter for rows cached in the local database and, only
 * when the network is connected, for fresh data from the server. Both paths end in showBudgetList,
 * which feeds MyAdapter. Each row draws the house details plus up to four progress steps, and
 * tapping a row opens the detail screen with that budget's BudgetId. The add button in the top bar
 * opens the screen for creating a budget.
 */
package com.selleto.module.worksitelistlibrary.mybudget;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.mybudget.addbudget.AddBudgetActivity;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.BudgetDetailAct;
import com.selleto.view.stepviewlibrary.StepView;

import java.util.List;

public class MyBudgetActivity extends BaseActivity implements MyBudgetContract.View {
    @Override
    public int getLayoutResId() {
        return R.layout.ac_mybudget;
    }

    private String TAG = MyBudgetActivity.class.getSimpleName();
    PullableRelativeLayout prlContent;
    RecyclerView contentView;
    PullToRefreshLayout refreshView;
    LinearLayout llEmpty;
    TextView emptyTip;
    MyAdapter myAdapter;
    MyBudgetPrenster myBudgetPrenster;
    /**
     * Keeps the last list passed to showBudgetList, which may be null or empty.
     */
    private List<BudgetBean> localBudgetBeanList;

    @Override
    public void initVariable() {
        myAdapter = new MyAdapter();
    }

    @Override
    public void initView() {
        initTitle();
        prlContent = findView(R.id.prl_content);
        contentView = findView(R.id.content_view);
        refreshView = findView(R.id.refresh_view);

        llEmpty = findView(R.id.ll_empty);
        emptyTip = findView(R.id.empty_tip);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentView.setLayoutManager(linearLayoutManager);
        contentView.setAdapter(myAdapter);

        // Only pull-down refresh is used; load-more is switched off, and onLoadMore is left empty
        // to match.
        prlContent.setCanPullUp(false);
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pull-down is allowed when the list is empty, or when item 0 is the first visible
                // item and its top edge is at or below the top of the list, so a pull in the
                // middle of the list scrolls instead of refreshing.
                int itemCount = linearLayoutManager.getItemCount();
                boolean canPullDown = false;
                if (itemCount == 0) {
                    canPullDown = true;
                } else if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && linearLayoutManager
                        .getChildAt(0).getTop() >= 0) {
                    canPullDown = true;
                }
                return canPullDown;
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Relies on myBudgetPrenster, which initData creates.
                myBudgetPrenster.refreshBudgets();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("我的预算");
        // The add button only starts the create screen; this list is not reloaded when the user
        // comes back.
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(MyBudgetActivity.this, AddBudgetActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        // The local load runs first and does not need the network, so cached budgets appear even
        // when offline.
        myBudgetPrenster = new MyBudgetPrenster(this);
        myBudgetPrenster.loadLocalBudgets();
        // When offline, no server request is made, so refreshBudgets and its loading dialog run
        // only through a later pull-down.
        if (!NetUtils.isConnected(this)) {
            return;
        }
        myBudgetPrenster.start();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoadErrorDialog(String msg) {

    }

    @Override
    public void showBudgetList(List<BudgetBean> localBudgetBeanList) {
        // Both the database path and the server path deliver their list here.
        this.localBudgetBeanList = localBudgetBeanList;

        // An empty or null list leaves the adapter untouched, so rows already shown stay on
        // screen.
        if (!RuleUtils.isEmptyList(localBudgetBeanList)) {
            myAdapter.replaceData(localBudgetBeanList);
        }
        // Ends the refresh animation whether or not any data arrived.
        refreshView.refreshFinish(5);

    }

    /**
     * Binds one BudgetBean to the item_mybudget layout.
     */
    public class MyAdapter extends BaseQuickAdapter<BudgetBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_mybudget);
        }

        @Override
        protected void convert(BaseViewHolder holder, final BudgetBean item) {

            ImageView iv_houses = holder.getView(R.id.iv_houses);
            // Loads the house image from ListingsImg with the shared display options.
            ImageLoaderTools.displayImage(item.ListingsImg, iv_houses, ImageLoaderTools.getDisplayImageOptions());

            // Concatenating with an empty string turns a null field into the text null instead of
            // passing null to setText.
            holder.setText(R.id.tv_houses_name, "" + item.ListingsName);
            holder.setText(R.id.tv_houses_apartment, "厅室：" + item.Apartment);
            holder.setText(R.id.tv_address, "" + item.ListingsAddress);

            holder.setText(R.id.tv_house_area, "面积: " + item.Area);
            holder.setText(R.id.tv_time, "" + item.CreateDate);

            // Rows are reused by the RecyclerView, so all step and date texts and the step count
            // are cleared first; without this a budget with fewer steps would show leftovers from
            // the previous row.
            holder.setText(R.id.tv_step1, "").setText(R.id.tv_step2, "").setText(R.id.tv_step3, "").setText(R.id.tv_step4, "");
            holder.setText(R.id.tv_date1, "").setText(R.id.tv_date2, "").setText(R.id.tv_date3, "").setText(R.id.tv_date4, "");
            ((StepView) holder.getView(R.id.sv_status)).setStep(0);
            List<BudgeProgressListBean> BudgeProgressListBeans = item.BudgeProgressList;
            if (!RuleUtils.isEmptyList(BudgeProgressListBeans)) {
                // at most four progress steps are shown
                for (int i = 0; i < 4 && i < BudgeProgressListBeans.size(); i++) {
                    BudgeProgressListBean budgeProgressListBean = BudgeProgressListBeans.get(i);
                    // Each of the first four steps whose TypeId is 1 moves the StepView to that
                    // step's position, so the last such step wins. For TypeIds 1, 1, 0, 1 the view
                    // ends at step 4; for 1, 0, 0 it ends at step 1.
                    if (budgeProgressListBean.TypeId == 1) {
                        StepView sv_status = holder.getView(R.id.sv_status);
                        sv_status.setStep(i + 1);
                    }

                    switch (i) {
                        case 0:
                            holder.setText(R.id.tv_step1, budgeProgressListBean.ProgressTitle);
                            // A date longer than nine characters is cut to its first nine, so a
                            // 19-character value shows only characters 0 to 8. A shorter, empty or
                            // null date is shown as it is.
                            if (!TextUtils.isEmpty(budgeProgressListBean.ProgressDate) && budgeProgressListBean
                                    .ProgressDate.length() > 9) {
                                holder.setText(R.id.tv_date1, budgeProgressListBean.ProgressDate.substring(0, 9));
                            } else {
                                holder.setText(R.id.tv_date1, budgeProgressListBean.ProgressDate);
                            }
                            break;

                        case 1:
                            holder.setText(R.id.tv_step2, budgeProgressListBean.ProgressTitle);
                            if (!TextUtils.isEmpty(budgeProgressListBean.ProgressDate) && budgeProgressListBean
                                    .ProgressDate.length() > 9) {
                                holder.setText(R.id.tv_date2, budgeProgressListBean.ProgressDate.substring(0, 9));
                            } else {
                                holder.setText(R.id.tv_date2, budgeProgressListBean.ProgressDate);
                            }
                            break;

                        case 2:
                            holder.setText(R.id.tv_step3, budgeProgressListBean.ProgressTitle);
                            if (!TextUtils.isEmpty(budgeProgressListBean.ProgressDate) && budgeProgressListBean
                                    .ProgressDate.length() > 9) {
                                holder.setText(R.id.tv_date3, budgeProgressListBean.ProgressDate.substring(0, 9));
                            } else {
                                holder.setText(R.id.tv_date3, budgeProgressListBean.ProgressDate);
                            }

                            break;

                        case 3:
                            holder.setText(R.id.tv_step4, budgeProgressListBean.ProgressTitle);
                            if (!TextUtils.isEmpty(budgeProgressListBean.ProgressDate) && budgeProgressListBean
                                    .ProgressDate.length() > 9) {
                                holder.setText(R.id.tv_date4, budgeProgressListBean.ProgressDate.substring(0, 9));
                            } else {
                                holder.setText(R.id.tv_date4, budgeProgressListBean.ProgressDate);
                            }

                            break;
                    }
                }
            }
            // The listener is set on every binding, so a row always opens the budget it shows.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyBudgetActivity.this, BudgetDetailAct.class);
                    // The detail screen reads the budget from the extra budgetId.
                    intent.putExtra("budgetId", item.BudgetId);
                    startActivity(intent);

                }
            });

        }


    }
}
