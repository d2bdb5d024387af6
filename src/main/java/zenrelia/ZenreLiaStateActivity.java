/*
 * Lists fine records in a pull-to-refresh list, one row per record with its intro, date and
 * amount. The activity creates a ZenreLiaPresenter with its launch intent and forwards pull-down
 * to refreshData and pull-up to loadMoreData. It receives results through refreshList,
 * addListData, showEmptyPage and showMessage. Each of refreshList, addListData and showMessage
 * ends the pull indicators, and the first page that loads enables pull-up.
 */
package zenrelia;

import android.content.Context;
import android.view.View;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工地罚款列表
 */
public class ZenreLiaStateActivity extends BaseActivity implements ZenreLiaContract.View {

    PullableListView lvList;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    /**
     * Made in initVariable and given the intent there, so its query fields are filled before
     * initData calls start.
     */
    private ZenreLiaContract.Presenter mPresenter;
    private MyAdapter mAdapter;
    private String title;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_fineworksitestate;
    }

    @Override
    public void initVariable() {
        // Shown in the top bar by initTitle; it is null if no title extra was put.
        title = getIntent().getStringExtra("title");
        mPresenter = new ZenreLiaPresenter(this);
        mPresenter.setIntent(getIntent());
    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        initTitle();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Sets the presenter back to page 0, so the reply replaces the rows through
                // refreshList.
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMoreData();
            }
        });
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

        // Pull-up is switched off on the list until the first page arrives, and the pull-up check
        // below reads the list's own flag.
        lvList.setCanPullUp(false);

        View headView = View.inflate(this, R.layout.item_fine_worksitestate_head, null);
        // The header is added before setAdapter, as older Android ListView versions require, and
        // takes the first list position ahead of the records.
        lvList.addHeaderView(headView);
        mAdapter = new MyAdapter(this, new ArrayList<NewZenreLiaResponse.DatasBean>());
        lvList.setAdapter(mAdapter);
    }

    class MyAdapter extends CommonAdapter<NewZenreLiaResponse.DatasBean>
    {
        private NoScrollListView nslv_info;

        public MyAdapter(Context context, List<NewZenreLiaResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, NewZenreLiaResponse.DatasBean item) {

            holder.setText(R.id.tv_name,item.Intro);
            holder.setText(R.id.tv_time, item.Date);
            // Fine is a String here, so it is shown after the ￥ sign exactly as stored in the
            // record.
            holder.setText(R.id.tv_fine, "￥" + item.Fine);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fine_worksitestate;
        }

    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(title);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        // Stops the indicators first, so a failed refresh or load-more ends its pull before the
        // toast.
        stopRefresh();
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<NewZenreLiaResponse.DatasBean> todoList) {
        mAdapter.replaceData(todoList);
        // Once a first page has loaded, pull-up is turned on; no later code in this class turns it
        // off again.
        lvList.setCanPullUp(true);
        stopRefresh();
    }

    @Override
    public void addListData(List<NewZenreLiaResponse.DatasBean> todoList) {
        mAdapter.addData(todoList);
        stopRefresh();
    }

    @Override
    public void showEmptyPage(boolean isShow) {
        // isShow is true for an empty first page or for any failed first-page request.
        if (isShow) {
            showEmptyPage();
        } else {
            hideEmptyOrErrorPage();
        }
    }

    /**
     * 停止下拉刷新和上拉加载
     */
    public void stopRefresh() {
        // Called from refreshList, addListData and showMessage, so both indicators finish with
        // SUCCEED even when only one gesture was active or the request failed.
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
