/*
 * Screen listing evaluation fines in a pull-to-refresh list, fed through EvaluationFineContract.
 * initData and every pull-down ask the presenter for data, and the presenter answers through
 * showData, which replaces the adapter contents and closes the refresh. Each outer row binds a
 * nested NoScrollListView through ItemAdapter, and the title bar's right button opens a penalty
 * description dialog.
 */
package com.selleto.communicate.group.all_evaluation.evaluation_fine;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.all_evaluation.PenaltyDescriptionDialog;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class EvaluationFineActivity extends BaseActivity implements EvaluationFineContract.View {

    PullToRefreshLayout refreshView;
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    EvaluationFineContract.Presenter presenter;
    Adapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluation_fine;
    }

    @Override
    public void initVariable() {
        // initData and the refresh listener both call presenter, so it must be set before either
        // runs.
        presenter = new EvaluationFinePresenter(this);
    }

    @Override
    public void initView() {
        initTitle();
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        lvList = (PullableListView) findView(R.id.lv_evaluation);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);

        // Pull gestures on the content are allowed only when the list itself reports it can pull
        // up or down.
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lvList.canPullUp();
            }
        });
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });

        // Starts empty; rows appear only after showData replaces the data.
        adapter = new Adapter(this, new ArrayList<EvaluationFineResponse>());
        lvList.setAdapter(adapter);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The refresh stays open until showData calls refreshFinish.
                presenter.getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // No data is fetched here; the load-more footer is reported as succeeded at once
                // so it closes.
                showToast("加载更多数据");
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("罚款详情");
        mTopBar.setRightText("罚款说明", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Text and both amounts (10 and 10) are fixed here rather than taken from any
                // response.
                String description = "拍照人员上传工艺图片和视频24小时之内，需要相关的人员对其进行评价，如未按要求评价将会产生罚款。";
                int overTimeAmount = 10;
                int notEvaluatedAnount = 10;
                showFineDescriptionDialog(description, overTimeAmount, notEvaluatedAnount);
            }
        });
    }

    @Override
    public void initData() {
        presenter.getData();
    }

    private void showFineDescriptionDialog(String description, int overTimeAmount, int notEvaluatedAnount) {
        PenaltyDescriptionDialog dialog = new PenaltyDescriptionDialog(this);
        // The dialog's layout is set before setData so the data has views to fill.
        dialog.setView(View.inflate(this, R.layout.dialog_penalty_description, null));
        dialog.setData(description, overTimeAmount, notEvaluatedAnount);
        dialog.show();
    }

    @Override
    public void showData(List<EvaluationFineResponse> datas) {
        // The whole list is replaced, not appended; refreshFinish also runs on the first load from
        // initData.
        adapter.replaceData(datas);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    class Adapter extends CommonAdapter<EvaluationFineResponse> {

        public Adapter(Context context, List<EvaluationFineResponse> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_evaluation_fine;
        }

        @Override
        public void bindData(ViewHolder holder, EvaluationFineResponse item) {
            // Every bind builds three new blank EvaluationFine entries for the nested list,
            // whatever the row item holds.
            NoScrollListView lv_item_step = (NoScrollListView) holder.getView(R.id.lv_item_step);
            List<EvaluationFineResponse.EvaluationFine> datas = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                datas.add(new EvaluationFineResponse.EvaluationFine());
            }
            lv_item_step.setAdapter(new ItemAdapter(mContext, datas));
            lv_item_step.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a nested entry only shows a toast.
                    showToast("跳转至该工艺内部评价界面");
                }
            });
        }
    }

    class ItemAdapter extends CommonAdapter<EvaluationFineResponse.EvaluationFine> {

        public ItemAdapter(Context context, List<EvaluationFineResponse.EvaluationFine> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_evaluation_fine_step;
        }

        /**
         * Leaves each nested row as its layout inflates it.
         */
        @Override
        public void bindData(ViewHolder holder, EvaluationFineResponse.EvaluationFine item) {

        }
    }

}
