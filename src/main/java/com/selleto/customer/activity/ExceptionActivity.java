/*
 * Shows a pull-to-refresh list of time-limit exception entries. initVariable builds
 * ExceptionPresenter from the launching intent's extras, and initView binds the list and refresh
 * views. initData starts an automatic refresh, and each refresh asks the presenter to reload. The
 * presenter answers through the ExceptionContract.View methods refreshList, listFinshLoad and
 * showToast. The inner Adapter draws each entry with item_time_limit, switching between a delayed
 * and a not-delayed layout by YanQiId. The title comes from a "title" extra or a fixed default.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.mvp.ExceptionContract;
import com.selleto.customer.mvp.ExceptionPresenter;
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

import java.util.ArrayList;
import java.util.List;

public class ExceptionActivity extends BaseActivity implements ExceptionContract.View {
    /**
     * These three views are looked up in initView and stay null until it runs.
     */
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;

    /**
     * Created in initVariable. The refresh listener calls into it, so it must exist before the
     * first refresh.
     */
    private ExceptionContract.Presenter mPresenter;

    private Adapter mAdapter;
    private String deids;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_exception;
    }

    @Override
    public void initVariable() {
        mPresenter = new ExceptionPresenter(this);
        mPresenter.initVariable(getIntent().getExtras());
    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        initTitle();
        // Only pull-down does work here: it asks the presenter to reload. Load-more is left empty.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        // Pull-up is switched off on the list. The container's pull checks below defer to the
        // list, so the container follows the list's own edge state.
        lvList.setCanPullUp(false);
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
        // Starts empty, and refreshList later replaces the whole contents with each presenter
        // result.
        mAdapter = new Adapter(this, new ArrayList<>());
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The first load comes from this automatic refresh rather than a direct presenter call.
        refreshView.autoRefresh();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<TimeLimitResponse.TimeLimit> datasBeanList) {
        mAdapter.replaceData(datasBeanList);
    }

    @Override
    public void listFinshLoad() {
        // The refresh indicator is always closed with the SUCCEED status.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // A missing bundle, or a null or empty "title", falls through to the default title. The
        // early return keeps the default from overwriting a given title.
        Bundle bundle = getIntent().getExtras();
        String title;
        if (bundle != null) {
            title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                mTopBar.setText(title);
                return;
            }
        }
        mTopBar.setText("异常管理");

    }

    /**
     * Binds TimeLimitResponse.TimeLimit items to item_time_limit rows through CommonAdapter.
     */
    class Adapter extends CommonAdapter<TimeLimitResponse.TimeLimit> {

        public Adapter(Context context, List<TimeLimitResponse.TimeLimit> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, TimeLimitResponse.TimeLimit item) {
            // Unit 0 picks the first fine-unit wording and any other value picks the second. Fun
            // equal to "0" picks the not-shot label, and anything else, including null, picks the
            // shot label. For example, Fine 50 shows as the fine amount followed by the currency
            // unit, and the bare 50 is also shown in the not-delayed view.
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

            LinearLayout llyHasDoingDelay = holder.getView(R.id.llyHasDoingDelay);
            LinearLayout llyNotDoingDelay = holder.getView(R.id.llyNotDoingDelay);
            TextView tvDelayDays = holder.getView(R.id.tvDelayDays);
            TextView tvDelayDate = holder.getView(R.id.tvDelayDate);
            LinearLayout llyHasDoingDelayInfo = holder.getView(R.id.llyHasDoingDelayInfo);
            TextView tvNotDoingDelay = holder.getView(R.id.tvNotDoingDelay);
            StepView svStatus = holder.getView(R.id.svStatus);
            TextView tvTime2 = holder.getView(R.id.tvTime2);
            TextView tvTime3 = holder.getView(R.id.tvTime3);
            // A YanQiId above 0 marks an entry with a delay. It shows the delay rows and the
            // delay-days text, sets the end date as the delay date, moves the step view to step 3
            // and shows the second and third times. Zero or negative shows the not-delayed rows
            // and step 1. Both branches set the same views, so a reused row never keeps the other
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
                // With no delay, the delay date shows a fixed not-operated label instead of a
                // date.
                tvDelayDate.setText("未操作");
                svStatus.setStep(1);
                // INVISIBLE keeps these times' space in the row, so the layout does not shift
                // between delayed and not-delayed entries.
                tvTime2.setVisibility(View.INVISIBLE);
                tvTime3.setVisibility(View.INVISIBLE);
            }

            holder.setOnClickListener(R.id.tvFine1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_time_limit;
        }
    }

}
