/*
 * Lists one month's reward items for the wage record passed in as "wageData". initView sets the
 * header to the record's settlement time and creates WageRewardPresenter with that time and the
 * user id. It also makes pull-to-refresh rerun start and triggers the first load. refreshList
 * stores each non-null list and replaces the adapter's contents. Tapping a row switches on the
 * item's key to open a matching detail screen, or shows a "no reward" toast when the money is "0".
 * initView uses the @BindView fields, so WageRewardActivity_ViewBinding must already have filled
 * them.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_reward;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selleto.communicate.group.all_evaluation.evaluation.EvaluationManagerActivity;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.red_envelope.EnvelopeRecordActivity;
import com.selleto.module.videoworksitelibrary.worksite_problem.all_problem.AllQualityProblemActivity;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.documentary.DoucumentaryFineResponse;
import com.daltavia.app.modules.found.guifang_guanli.settlement.WageSettlementResponse;
import com.daltavia.app.modules.found.guifang_guanli.showhome.ShowHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class WageRewardActivity extends BaseActivity implements WageRewardContract.View {
    WageSettlementResponse.DatasBean.WagesListBean datasBean;
    @BindView(R.id.activity_standard_person)
    LinearLayout activity_standard_person;
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.title)
    TextView title;
    /**
     * Backing list given to the adapter when it is constructed. Later loads go through
     * replaceData.
     */
    private List<WageRewardResponse.DatasBean> mDatas;
    private Adapter mAdapter;
    private WageRewardPresenter mPresenter;
    private RecyclerView rlvType;
    private List<DoucumentaryFineResponse> fineDatas;
    /**
     * Last non-null list from refreshList. Both the click handler and bindData read it, so it
     * stays null until the first response arrives.
     */
    List<WageRewardResponse.DatasBean> dataList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wage_reward;
    }


    @Override
    public void initVariable() {
        mDatas = new ArrayList<>();
        mAdapter = new Adapter(this, mDatas);
        datasBean = (WageSettlementResponse.DatasBean.WagesListBean) getIntent().getParcelableExtra("wageData");
    }

    @Override
    public void initView() {
        initTitle();

        title.setText(datasBean.getSettlementTime());
        // The settlement time and user id are set on the presenter before the start() call at the
        // end of initView.
        mPresenter = new WageRewardPresenter(this);
        mPresenter.setSettlementTime(datasBean.getSettlementTime());
        mPresenter.setUserId(datasBean.getUserId());
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reruns the whole load through start.
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // Pull-down is allowed only when lvList reports that it can pull down.
                return lvList.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        lvList.setAdapter(mAdapter);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count turns a list position into a data index. With one
                // header, position 1 maps to index 0.
                switch (dataList.get(position - lvList.getHeaderViewsCount()).getKey()) {
                    case "ProblemCommission":
                        //问题提成
                        if(dataList.get(position).getDetailsIds().equals("")||dataList.get(position - lvList.getHeaderViewsCount()).getMoney().equals("0")){
                            Toast.makeText(WageRewardActivity.this,"暂无奖励",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent ProblemCommission = new Intent(WageRewardActivity.this, AllQualityProblemActivity.class);
                        // The detail ids are sent under the "status" extra.
                        ProblemCommission.putExtra("status", dataList.get(position).getDetailsIds());
                        ProblemCommission.putExtra("title", dataList.get(position).getTitle());
                        startActivity(ProblemCommission);
                        break;
                    case "AssessPrize":
                        //评优奖励
                        if(dataList.get(position - lvList.getHeaderViewsCount()).getMoney().equals("0")){
                            Toast.makeText(WageRewardActivity.this,"暂无奖励",Toast.LENGTH_SHORT).show();
                            return ;
                        }
                        Intent AssessPrize = new Intent(WageRewardActivity.this, EvaluationManagerActivity.class);
                        AssessPrize.putExtra("from", 1);
                        startActivity(AssessPrize);
                        break;
                    case "ShowHome":
                        //展厅
                        if(dataList.get(position - lvList.getHeaderViewsCount()).getMoney().equals("0")){
                            Toast.makeText(WageRewardActivity.this,"暂无奖励",Toast.LENGTH_SHORT).show();
                            return ;
                        }
                        Intent ShowHome = new Intent(WageRewardActivity.this, ShowHomeActivity.class);
                        ShowHome.putExtra("from", 1);
                        startActivity(ShowHome);
                        break;
                    case "ProblemFeedback":
                        //问题反馈
                        if(dataList.get(position - lvList.getHeaderViewsCount()).getMoney().equals("0")){
                            Toast.makeText(WageRewardActivity.this,"暂无奖励",Toast.LENGTH_SHORT).show();
                            return ;
                        }
                        Intent ProblemFeedback= new Intent(WageRewardActivity.this, AllQualityProblemActivity.class);
                        startActivity(ProblemFeedback);
                        break;
                    case "JJRedEnvelope":
                        //集锦红包
                        Intent  intent = new Intent(WageRewardActivity.this, EnvelopeRecordActivity.class);
                        intent.putExtra("TheUserId", datasBean.getUserId() + "");
                        startActivity(intent);
                        break;

                    // Nothing happens for this key, and any key not listed in the switch is
                    // ignored as well.
                    case "ZeroFine":
                        //零罚款
                        break;

                }
            }
        });
        // Pull-up is turned off, so only pull-down refresh is active. onLoadMore is empty in any
        // case.
        lvList.setCanPullUp(false);
        mPresenter.start();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("当月奖励");
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<WageRewardResponse.DatasBean> dataList) {
        // A null list leaves dataList and the adapter's data as they are and only redraws.
        if (dataList == null) {
            mAdapter.notifyDataSetChanged();
        } else {
            this.dataList = dataList;
            mAdapter.replaceData(dataList);
        }
    }

    @Override
    public void stopRefresh() {
        // Ends both the pull-down and the pull-up animations, each marked as succeeded.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    class Adapter extends CommonAdapter<WageRewardResponse.DatasBean> {
        public Adapter(Context context, List<WageRewardResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_wage_reward;
        }

        @Override
        public void bindData(ViewHolder holder, WageRewardResponse.DatasBean item) {
            TextView title = (TextView) holder.getView(R.id.title);
            // Appends the item's total in parentheses and in blue, rendered through Html.fromHtml.
            String temp = item.getTitle()+String.format("<font color=\"#33B7E5\">%s</font>", "(" + item.getTotal() + ")");
            title.setText(Html.fromHtml(temp));
            holder.setText(R.id.info, item.getIntro());
            // Money is shown with a "￥" prefix and two trailing spaces.
            holder.setText(R.id.rewardMoney, String.valueOf("￥" + item.getMoney()) + "  ");

            // Hides the separator on the last row. With 5 items that is position 4. This relies on
            // dataList being set at the same time as replaceData.
            if(holder.getmPosition()==dataList.size()-1){
                holder.setVisibility(R.id.line,View.INVISIBLE);
            }

        }
    }

}
