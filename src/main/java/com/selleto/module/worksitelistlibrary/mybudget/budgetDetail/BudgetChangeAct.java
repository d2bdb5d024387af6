/*
 * Lists the change records of one budget. initData reads the budget id and an optional material id
 * from the launching intent, sets up the list and issues a GET. The response list replaces the
 * adapter's data on the UI thread. MyAdapter renders each record as author, role, time, an
 * optional previous value and the new value.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.worksitelistlibrary.R;

import org.xutils.http.RequestParams;

/**
 * 预算变更界面
 */

public class BudgetChangeAct extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * Intent extra keys the caller uses to pass the ids. Both ids default to 0 when the extra is
     * absent.
     */
    public static final String BUDGETID = "BudgetId";
    public static final String MATERIALID="MaterialId";
    private int BudgetId;
    private int MaterialId;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_budget_change;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        super.initTitle();
        mTopBar.setText("变更记录");
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

    }


    @Override
    public void initData() {
        BudgetId = getIntent().getIntExtra(BUDGETID, 0);
        MaterialId = getIntent().getIntExtra(MATERIALID,0);
        myAdapter = new MyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider decoration between rows, drawn in #f2f2f2.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 32, Color.parseColor("#f2f2f2")));
        recyclerView.setAdapter(myAdapter);

        RequestParams requestParams = new RequestParams(API.GetBudgetRecord);
        requestParams.addParameter("BudgetId", BudgetId);
        // A material id of 0 means none was given, so only BudgetId is sent; otherwise MaterialId
        // is sent as well.
        if (MaterialId!=0){
            requestParams.addParameter("MaterialId", MaterialId);
        }

        showLoadingDialog();
        XHttp.get(requestParams, BudgetChangeBean.class, new RequestCallBack<BudgetChangeBean>() {
            @Override
            public void onSuccess(final BudgetChangeBean result) {
                if (result.status == 1) {
                    // The adapter update is posted with runOnUiThread rather than assuming the
                    // callback runs on the UI thread. replaceData drops any rows already shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myAdapter.replaceData(result.getDatas());
                        }
                    });
                } else {
                    // Any status other than 1 shows the server's message instead.
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        },API.GetBudgetRecord);

    }

    /**
     * Binds one BudgetChangeBean.DatasBean to the item_budget_change layout for each row.
     */
    private class MyAdapter extends BaseQuickAdapter<BudgetChangeBean.DatasBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_budget_change);
        }

        @Override
        protected void convert(BaseViewHolder holder, BudgetChangeBean.DatasBean item) {
            holder.setText(R.id.tv_nick_name, item.getUserNickName());
            // The role is wrapped in parentheses, so a role name Designer shows as (Designer).
            holder.setText(R.id.tv_role_name, "(" + item.getRoleName() + ")");
            holder.setText(R.id.tv_time, item.getStrCreateDate());
            // A record with no previous description hides the old-value pair. Otherwise both views
            // are made visible again, since a recycled row may have been hidden for an earlier
            // item.
            if (TextUtils.isEmpty(item.getOldIntro())){
                holder.setGone(R.id.tv_add_tips,false);
                holder.setGone(R.id.tv_add_num,false);
            }else {
                holder.setVisible(R.id.tv_add_tips,true);
                holder.setVisible(R.id.tv_add_num,true);
                holder.setText(R.id.tv_add_tips, item.getOldIntro());
                // Appending an empty string turns the number into text, so setText shows the value
                // rather than treating the int as a string resource id.
                holder.setText(R.id.tv_add_num, item.getOldNum() + "");
            }
            holder.setText(R.id.tv_change_tips, item.getIntro());
            holder.setText(R.id.tv_change_num, item.getNum() + "");
        }
    }
}
