/*
 * Shows a pull-to-refresh list of people, each with a "￥" amount and a nested, non-scrolling list
 * of detail steps, and opens ECShootPageActivity when a step's time area is tapped. Intent extras
 * go to a ZenreLiaPresenter, which fetches the data and calls back into this activity through
 * refreshList, addListData, showMessage and showEmptyPage. initVariable must run before initView
 * and initData, because it creates mPresenter, which the refresh listeners and initData use. Each
 * callback ends with stopRefresh, so the refresh and load-more indicators close whatever the
 * outcome.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.customer.R;
import com.selleto.customer.respone.ZenreLiaContract;
import com.selleto.customer.respone.ZenreLiaPresenter;
import com.selleto.customer.respone.NewZenreLiaResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.ArrayList;
import java.util.List;

public class ZenreLiaActivity extends BaseActivity implements ZenreLiaContract.View {

    /**
     * These three views are bound in initView; before that they are null.
     */
    PullableRelativeLayout prlContent;
    PullableListView lvList;
    PullToRefreshLayout refreshView;
    private MyAdapter mAdapter;
    private ZenreLiaContract.Presenter mPresenter;
    /**
     * Read from the "title" extra and shown in the top bar by initTitle.
     */
    private String title;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fine_worksite;
    }

    @Override
    public void initVariable() {
        // title must be set here because initView calls initTitle, which writes it to mTopBar.
        title = getIntent().getStringExtra("title");
        mPresenter = new ZenreLiaPresenter(this);
        // Passes the raw "jjlist" extra string, which is null when the extra is missing, along
        // with the whole launching intent.
        mPresenter.setJJList(getIntent().getStringExtra("jjlist"));
        mPresenter.setIntent(getIntent());
    }

    @Override
    public void initView() {
        lvList = (PullableListView) findView(R.id.lv_list);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        initTitle();
        // A pull-down asks the presenter for fresh data and a pull-up asks it for the next page;
        // the results come back as refreshList or addListData.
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
        // The outer container allows a pull only when the list reports it can be pulled that way,
        // for example only when it is scrolled to the top for pull-down.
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
        // Pull-up stays off until the first refreshList call, so load-more cannot run before a
        // first page exists.
        lvList.setCanPullUp(false);
        // Starts with an empty list so the list view has an adapter before the presenter delivers
        // any data.
        mAdapter = new MyAdapter(this, new ArrayList<NewZenreLiaResponse.DatasBean>());
        lvList.setAdapter(mAdapter);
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
    public void showMessage(String msg) {
        // Indicators are stopped first so a failed request does not leave a spinner running.
        stopRefresh();
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void refreshList(List<NewZenreLiaResponse.DatasBean> todoList) {
        // Replaces all rows and turns on pull-up, so later pages can be loaded.
        mAdapter.replaceData(todoList);
        lvList.setCanPullUp(true);
        stopRefresh();
    }

    @Override
    public void addListData(List<NewZenreLiaResponse.DatasBean> todoList) {
        // Appends the page to the rows already shown instead of replacing them.
        mAdapter.addData(todoList);
        stopRefresh();
    }

    @Override
    public void showEmptyPage(boolean isShow) {
        if (isShow) {
            showEmptyPage();
        } else {
            hideEmptyOrErrorPage();
        }
    }

    /**
     * Finishes both the load-more and the refresh indicator with SUCCEED, so callers need not
     * track which gesture started the request.
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    class MyAdapter extends CommonAdapter<NewZenreLiaResponse.DatasBean> {
        /**
         * Overwritten on every bind, so it only ever holds the nested list of the most recently
         * bound row.
         */
        private NoScrollListView nslv_info;

        public MyAdapter(Context context, List<NewZenreLiaResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, NewZenreLiaResponse.DatasBean item) {
            // For example, a Fine of 50 displays as "￥50".
            holder.setText(R.id.tv_money, "￥" + item.Fine);
            holder.setImageUrl(R.id.riv_head, item.UserImg, null);
            // Shown as nickname followed by the role in parentheses, e.g. "name(role)".
            holder.setText(R.id.tv_name, item.UserNickName + "(" + item.RoleName + ")");
            nslv_info = (NoScrollListView) holder.getView(R.id.nslv_info);
            // A new InfoAdapter is built on each bind because row views are reused and must show
            // this item's Details, not those of a row bound earlier.
            InfoAdapter infoAdapter = new InfoAdapter(mContext, item.Details);
            nslv_info.setAdapter(infoAdapter);
            nslv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fine_worksite;
        }
    }

    class InfoAdapter extends CommonAdapter<NewZenreLiaResponse.DatasBean.DetailsBean> {

        public InfoAdapter(Context context, List<NewZenreLiaResponse.DatasBean.DetailsBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final NewZenreLiaResponse.DatasBean.DetailsBean item) {
            // The step label joins JJName and PhotosName with a hyphen; the same string becomes
            // JJParticularsName on the shoot page.
            holder.setText(R.id.tv_step_name, item.JJName + "-" + item.PhotosName);
            // With a date, the date text is shown; without one, a clock icon is shown instead.
            // btn_delay is hidden in both branches.
            if (!TextUtils.isEmpty(item.StrCreateDate)) {
                holder.getView(R.id.btn_delay).setVisibility(View.GONE);
                holder.getView(R.id.iv_time).setVisibility(View.GONE);
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_time, item.StrCreateDate);
            } else {
                holder.getView(R.id.btn_delay).setVisibility(View.GONE);
                holder.getView(R.id.iv_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
            }
            // A non-empty Intro is shown as the address text; otherwise the position icon is
            // shown.
            if (!TextUtils.isEmpty(item.Intro)) {
                holder.getView(R.id.iv_position).setVisibility(View.GONE);
                holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_address, item.Intro);
            } else {
                holder.getView(R.id.iv_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_address).setVisibility(View.GONE);
            }
            // Enabled only when the flag is exactly "1"; null, "0" or any other value disables the
            // icon.
            holder.setEnabled(R.id.iv_pic, "1".equals(item.IsImg));
            holder.setEnabled(R.id.iv_video, "1".equals(item.IsVideo));
            holder.getView(R.id.ll_query_by_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items of class "2" don't open the shoot page
                    switch (item.ClassId) {
                        case "2":
                            break;
                        default:
                            ShootPageBundle shootPageParameter = new ShootPageBundle();
                            shootPageParameter.JJId = item.JJId;
                            shootPageParameter.JJParticularsName = item.JJName + "-" + item.PhotosName;
                            shootPageParameter.stepId = item.PhotosFolderId;
                            // Location upload is requested only when the step has a non-empty
                            // Intro.
                            shootPageParameter.isUploadLocation = !TextUtils.isEmpty(item.Intro);
                            Intent ecShootPage = new Intent(ZenreLiaActivity.this, ECShootPageActivity.class);
                            ecShootPage.putExtra("ShootPageBundle", shootPageParameter);
                            // Launched with request code 0, and the step data is carried in the
                            // "ShootPageBundle" extra.
                            startActivityForResult(ecShootPage, 0);
                            break;
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fine_worksite_info;
        }
    }

}
