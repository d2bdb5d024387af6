/*
 * Shows a pull-to-refresh list of worksites for the current owner and returns the tapped one to
 * the caller. A WorksitePresenter is created in initVariable. initView wires the refresh and
 * load-more gestures to it, and initData starts the first load. The presenter pushes results back
 * through refreshList, showMessage and stopRefresh. A tap puts the worksite name and id into the
 * result intent under "jjname" and "jjid" and finishes.
 */
package com.selleto.module.aftersalelibrary.add.worksite_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.data.WorksiteResponse;

import java.util.ArrayList;
import java.util.List;

public class WorksiteActivity extends BaseActivity implements WorksiteContract.View {
    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    private WorksiteContract.Presenter mPresenter;
    private MyAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_work_site;
    }

    @Override
    public void initVariable() {
        // Passing this lets the presenter call back into the view methods below.
        mPresenter = new WorksitePresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择工地");
    }

    @Override
    public void initView() {
        initTitle();
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉加载更多
                mPresenter.loadMoreData();
            }
        });

        // 设置下拉和上啦的监听器
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // A pull-down is allowed only when the list reports it can pull down, so ordinary
                // scrolling is not taken as a refresh.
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
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is read back from the adapter by position, so the adapter must
                // hold the same list the view displays.
                Intent intent = new Intent();
                intent.putExtra("jjname", mAdapter.getItem(position).JJName);
                intent.putExtra("jjid", mAdapter.getItem(position).JJId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The list starts empty; refreshList replaces its contents when page 0 arrives.
        mAdapter = new MyAdapter(this, new ArrayList<WorksiteResponse.JJListBean>());
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<WorksiteResponse.JJListBean> todoList) {
        // Replaces rather than appends, so each first load or refresh shows only the newest page.
        mAdapter.replaceData(todoList);
        stopRefresh();
    }

    @Override
    public void addListData(List<WorksiteResponse.JJListBean> todoList) {

    }

    /**
     * Ends both the refresh and the load-more indicators with success, whichever gesture started
     * the request. It is reached from refreshList and also from the presenter's onFinish.
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showEmptyPage(boolean isShow) {

    }

    /**
     * Builds rows from item_worksite, showing each worksite's name and image. CommonAdapter holds
     * the list that getItem reads in the click handler.
     */
    class MyAdapter extends CommonAdapter<WorksiteResponse.JJListBean> {

        public MyAdapter(Context context, List<WorksiteResponse.JJListBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, WorksiteResponse.JJListBean item) {
            holder.setText(R.id.tv_worksite, item.JJName);
            holder.setImageUrl(R.id.iv_site_icon, item.JJImg, null);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_worksite;
        }
    }

}
