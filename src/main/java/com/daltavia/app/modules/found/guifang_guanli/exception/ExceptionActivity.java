/*
 * Shows a pull-to-refresh list of time-limit exception records and lays out each row according to
 * whether a postponement exists. initVariable creates the presenter and hands it the intent
 * extras. initView wires pull-down to the presenter's refreshData and installs an empty adapter.
 * initData starts a refresh when the screen opens. The presenter then calls back through
 * refreshList, showToast and listFinshLoad, which replace the rows, show messages and stop the
 * refresh indicator.
 */
package com.daltavia.app.modules.found.guifang_guanli.exception;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;
import com.selleto.view.stepviewlibrary.StepView;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常管理
 */

public class ExceptionActivity extends BaseActivity implements ExceptionContract.View {

    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    private ExceptionContract.Presenter mPresenter;
    private String deids;
    private Adapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exception;
    }

    @Override
    public void initVariable() {
        mPresenter = new ExceptionPresenter(this);
        // The presenter reads the query identifiers from these extras, so this call must run
        // before any refresh reaches refreshData.
        mPresenter.initVariable(getIntent().getExtras());
    }

    @Override
    public void initView() {
        initTitle();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down only starts the request; the indicator keeps spinning until the
                // presenter calls listFinshLoad.
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        lvList.setCanPullUp(false);
        // The container asks the list itself whether a pull-down may begin, so the list's own
        // scroll state decides when a refresh can start.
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
        // Starts with an empty list so that a result arriving early still finds an adapter to
        // fill.
        mAdapter = new Adapter(this, new ArrayList<>());
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        refreshView.autoRefresh();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<TimeLimitResponse.TimeLimit> datasBeanList) {
        // Replaces the whole row set rather than appending to it, which fits a list that is only
        // ever fully refreshed.
        mAdapter.replaceData(datasBeanList);
    }

    @Override
    public void listFinshLoad() {
        // Always reports success, even after an error message, because it is the single
        // end-of-load signal for both outcomes.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // A non-empty "title" extra overrides the default heading; missing extras, a null title or
        // an empty title all fall back to the fixed text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                mTopBar.setText(title);
                return;
            }
        }
        mTopBar.setText("异常管理");
    }


    /**
     * Binds one TimeLimit record to one recycled row of item_time_limit.
     */
    class Adapter extends CommonAdapter<TimeLimitResponse.TimeLimit> {

        public Adapter(Context context, List<TimeLimitResponse.TimeLimit> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_time_limit;
        }

        @Override
        public void bindData(ViewHolder holder, TimeLimitResponse.TimeLimit item) {
            // Unit 0 labels the fine as charged per occurrence and any other value as per day; for
            // example, Fine 50 with Unit 1 gives "罚款：50元" and "（按天罚）". Only a Fun of exactly "0"
            // shows "not shot", so a null Fun shows "shot".
            holder.setText(R.id.tvTime, item.AddTime)
                    .setText(R.id.tvWorkSiteName, item.JJName)
                    .setText(R.id.tvFine1, "罚款：" + item.Fine + "元")
                    .setText(R.id.tvFineUnit, "（按" + (item.Unit == 0 ? "次" : "天") + "罚）")
                    .setText(R.id.tvNotDoingDelayFine, "" + item.Fine)
                    .setText(R.id.tvUserName, item.AboutUserNickName + "（" + item.AboutRoleName + "）")
                    .setImageUrl(R.id.ivWorkSiteLogo, item.ListingsImg, ImageLoaderTools.getUserIconImageOptions())
                    .setImageUrl(R.id.ivUserIcon, item.AboutUserImg, ImageLoaderTools.getUserIconImageOptions())
                    .setText(R.id.tvDelayUserName, item.UserNickName)
                    .setText(R.id.tvDelayReason, item.Reason)
                    .setText(R.id.tvStepName, item.PhotosName)
                    .setText(R.id.tvDelayDays, "延期" + item.PostponeDay + "天")
                    .setText(R.id.tvHasShoot, "0".equals(item.Fun) ? "（未拍摄）" : "（已拍摄）")
                    .setText(R.id.tvTime1, item.StrRemindDate)
                    .setText(R.id.tvTime2, item.StrCreateDate)
                    .setText(R.id.tvTime3, item.StrEndDate);

            LinearLayout llyHasDoingDelay = (LinearLayout) holder.getView(R.id.llyHasDoingDelay);
            LinearLayout llyNotDoingDelay = (LinearLayout) holder.getView(R.id.llyNotDoingDelay);
            TextView tvDelayDays = (TextView) holder.getView(R.id.tvDelayDays);
            TextView tvDelayDate = (TextView) holder.getView(R.id.tvDelayDate);
            LinearLayout llyHasDoingDelayInfo = (LinearLayout) holder.getView(R.id.llyHasDoingDelayInfo);
            TextView tvNotDoingDelay = (TextView) holder.getView(R.id.tvNotDoingDelay);
            StepView svStatus = (StepView) holder.getView(R.id.svStatus);
            TextView tvTime2 = (TextView) holder.getView(R.id.tvTime2);
            TextView tvTime3 = (TextView) holder.getView(R.id.tvTime3);
            // A YanQiId above zero means a postponement was made: the row shows the delay blocks,
            // the end date and step 3. Otherwise it shows "未操作" and step 1. Both branches must set
            // every view, because rows are recycled and would otherwise keep the previous item's
            // state.
            if (item.YanQiId > 0) {
                llyHasDoingDelay.setVisibility(View.VISIBLE);
                llyNotDoingDelay.setVisibility(View.GONE);
                llyHasDoingDelayInfo.setVisibility(View.VISIBLE);
                tvNotDoingDelay.setVisibility(View.GONE);
                tvDelayDays.setVisibility(View.VISIBLE);
                tvDelayDate.setText(item.StrEndDate);
                svStatus.setStep(3);
                tvTime2.setVisibility(View.VISIBLE);
                tvTime3.setVisibility(View.VISIBLE);
            } else {
                llyHasDoingDelay.setVisibility(View.GONE);
                llyNotDoingDelay.setVisibility(View.VISIBLE);
                llyHasDoingDelayInfo.setVisibility(View.GONE);
                tvNotDoingDelay.setVisibility(View.VISIBLE);
                tvDelayDays.setVisibility(View.GONE);
                tvDelayDate.setText("未操作");
                svStatus.setStep(1);
                // INVISIBLE rather than GONE keeps the space of the two later timestamps, so the
                // row layout does not shift.
                tvTime2.setVisibility(View.INVISIBLE);
                tvTime3.setVisibility(View.INVISIBLE);
            }
            holder.setOnClickListener(R.id.tvFine1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
