/*
 * Shows a pull-to-refresh list of users, each with an amount and a nested list of detail entries,
 * fed by ZenreLiaPresenter through the ZenreLiaContract.View callbacks. initVariable reads the
 * intent and builds the presenter. initView wires the pull gestures to refreshData and
 * loadMoreData, and initData starts the first load. Each reply from the presenter reaches
 * refreshList, addListData or showMessage, and each of these calls stopRefresh to end the pull
 * animation. Tapping a detail entry can open ECShootPageActivity with a ShootPageBundle built from
 * that entry.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_worksite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.daltavia.app.R;
import com.daltavia.app.modules.worksite.ECShootPageActivity;

import java.util.ArrayList;
import java.util.List;

public class ZenreLiaActivity extends BaseActivity implements ZenreLiaContract.View {


    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    private ZenreLiaContract.Presenter mPresenter;
    private MyAdapter mAdapter;
    private String title;

    @Override
    public void showToast(String msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fine_worksite;
    }

    @Override
    public void initVariable() {
        // Read once here and shown in the top bar by initTitle.
        title = getIntent().getStringExtra("title");
        mPresenter = new ZenreLiaPresenter(this);
        mPresenter.setJJList(getIntent().getStringExtra("jjlist"));
        // The presenter copies the key, year and month, date range and searchId out of the intent,
        // and these fixed filters go with every page request.
        mPresenter.setIntent(getIntent());
    }

    @Override
    public void initView() {
        initTitle();

        // Pull-down resets to page 0 and reloads; pull-up asks for the next page.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMoreData();
            }
        });

        // The container lets a pull start only when the list reports that it can be pulled at the
        // matching edge.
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

        // Load-more stays off until the first successful page reaches refreshList, so pull-up
        // cannot raise the page number before page 0 has loaded.
        lvList.setCanPullUp(false);
        // Starts with an empty backing list, which the presenter's replies replace or extend.
        mAdapter = new MyAdapter(this, new ArrayList<>());
        lvList.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // A new presenter's pageCode is 0, so the first reply goes to refreshList.
        mPresenter.start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The base title setup runs first, then the bar text is set to the title from the intent.
        mTopBar.setText(title);
    }

    @Override
    public void showMessage(String msg) {
        // The presenter calls this on failed loads, so the pull animation is ended before the
        // toast.
        stopRefresh();
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<NewZenreLiaResponse.DatasBean> todoList) {
        // A page 0 reply replaces all rows, and only then is load-more switched on.
        mAdapter.replaceData(todoList);
        lvList.setCanPullUp(true);
        stopRefresh();
    }

    @Override
    public void addListData(List<NewZenreLiaResponse.DatasBean> todoList) {
        // Later pages are appended under the rows already shown.
        mAdapter.addData(todoList);
        stopRefresh();
    }

    @Override
    public void showEmptyPage(boolean isShow) {
        // The presenter passes true only for a first page that is empty or that fails.
        if (isShow) {
            showEmptyPage();
        } else {
            hideEmptyOrErrorPage();
        }
    }

    /**
     * Binds one user row: the Fine amount prefixed with the yuan sign, the avatar, and the text
     * "nickname(role)". It then attaches an InfoAdapter over that user's Details to the inner
     * non-scrolling list.
     */
    class MyAdapter extends CommonAdapter<NewZenreLiaResponse.DatasBean> {

        private NoScrollListView nslv_info;

        public MyAdapter(Context context, List<NewZenreLiaResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fine_worksite;
        }

        @Override
        public void bindData(ViewHolder holder, NewZenreLiaResponse.DatasBean item) {
            holder.setText(R.id.tv_money, "￥" + item.Fine);
            holder.setImageUrl(R.id.riv_head, item.UserImg, null);
            holder.setText(R.id.tv_name, item.UserNickName + "(" + item.RoleName + ")");
            nslv_info = (NoScrollListView) holder.getView(R.id.nslv_info);
            // A new InfoAdapter is built on every bind, so the inner list always shows the Details
            // of the item being bound.
            InfoAdapter infoAdapter = new InfoAdapter(mContext, item.Details);
            nslv_info.setAdapter(infoAdapter);
            nslv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
    }

    /**
     * Binds one detail entry: the step name, the time or the iv_time image, the address or the
     * iv_position image, and the picture and video indicators.
     */
    class InfoAdapter extends CommonAdapter<NewZenreLiaResponse.DatasBean.DetailsBean> {

        public InfoAdapter(Context context, List<NewZenreLiaResponse.DatasBean.DetailsBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fine_worksite_info;
        }

        @Override
        public void bindData(ViewHolder holder, final NewZenreLiaResponse.DatasBean.DetailsBean item) {

            // JJName and PhotosName are joined with a dash, so "A" and "B" give "A-B"; the same
            // string is sent as the shoot page name.
            holder.setText(R.id.tv_step_name, item.JJName + "-" + item.PhotosName);
            if (!TextUtils.isEmpty(item.StrCreateDate)) {
                // When StrCreateDate has text, the time text is shown in place of the iv_time
                // image; otherwise the reverse. btn_delay is hidden in both cases.
                holder.getView(R.id.btn_delay).setVisibility(View.GONE);
                holder.getView(R.id.iv_time).setVisibility(View.GONE);
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_time, item.StrCreateDate);
            } else {
                holder.getView(R.id.btn_delay).setVisibility(View.GONE);
                holder.getView(R.id.iv_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.Intro)) {
                // An Intro with text is shown as the address and hides iv_position; an empty or
                // null Intro shows only the image.
                holder.getView(R.id.iv_position).setVisibility(View.GONE);
                holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_address, item.Intro);
            } else {
                holder.getView(R.id.iv_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_address).setVisibility(View.GONE);
            }
            // Only the exact string "1" enables the indicator, so null, "0" or any other value
            // disables it.
            holder.setEnabled(R.id.iv_pic, "1".equals(item.IsImg));
            holder.setEnabled(R.id.iv_video, "1".equals(item.IsVideo));

            // The listener uses the final item parameter, so each row opens the entry it was bound
            // to.
            holder.getView(R.id.ll_query_by_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // every class except "2" opens the shoot page
                    switch (item.ClassId){
                        case "2":
                            break;
                        default:
                            // The bundle carries the entry's JJId, its dashed display name and
                            // PhotosFolderId as stepId. isUploadLocation is true when Intro has
                            // text, the same test that shows the address in the row.
                            ShootPageBundle bundle = new ShootPageBundle();
                            bundle.JJId = item.JJId;
                            bundle.JJParticularsName = item.JJName + "-" + item.PhotosName;
                            bundle.stepId = item.PhotosFolderId;
                            bundle.isUploadLocation = !TextUtils.isEmpty(item.Intro);
                            Intent intent = new Intent(ZenreLiaActivity.this, ECShootPageActivity.class);
                            intent.putExtra("ShootPageBundle", bundle);
                            // Started for a result with request code 0.
                            startActivityForResult(intent, 0);
                            break;
                    }

                }
            });
        }
    }

    /**
     * Ends both the pull-down and the pull-up animation with success, whichever one was running,
     * so a single call fits any reply.
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
