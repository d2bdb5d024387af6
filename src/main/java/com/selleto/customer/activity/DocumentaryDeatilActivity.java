/*
 * Shows a paged list of customer follow-up records for one listing, whose id comes from the
 * LISTINGS_ID_KEY extra. Every load, whether the first one or one from pull-down or pull-up, goes
 * through getListingscustomerRequest, which asks for page pageCode with ten items per page.
 * Pull-down resets pageCode to 0 so the response replaces the list, and pull-up increments it so
 * the response is appended. bindAdapter creates the adapter on the first data and afterwards only
 * notifies it, since it wraps the same list instance.
 */
package com.selleto.customer.activity;

import com.selleto.customer.R;
import com.selleto.customer.adapter.ListingscustomerAdapter;
import com.selleto.customer.respone.ListingscustomerBean;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * @des 客户跟进情况列表
 */

public class DocumentaryDeatilActivity extends BaseActivity {

    private PullableListView listview;
    private ListingscustomerAdapter listingscustomerAdapter;
    private PullableRelativeLayout prlContent;
    private PullToRefreshLayout refreshView;
    /**
     * Zero-based page index sent as page; it is changed before the request and undone if a later
     * page fails.
     */
    private int pageCode;//加载更多
    /**
     * The adapter holds this same list, so it is cleared and filled in place rather than replaced.
     */
    private List<ListingscustomerBean.DataBean> listingscustomerBeanList = new ArrayList<>();
    private String listings_id;//楼盘id

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browsed_list;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("客户跟进情况");
    }

    @Override
    public void initVariable() {
        listings_id = getIntent().getStringExtra("LISTINGS_ID_KEY");
    }

    @Override
    public void initView() {
        initTitle();
        listview = (PullableListView) findViewById(R.id.listview);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                //下拉刷新
                pageCode = 0;
                getListingscustomerRequest();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //上拉
                pageCode++;
                getListingscustomerRequest();
            }
        });
        // Whether a pull may start is left to the list view's own canPullDown and canPullUp
        // checks.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return listview.canPullDown();
            }
        });
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return listview.canPullUp();
            }
        });
    }

    @Override
    public void initData() {
        // First load, with pageCode still at its default of 0.
        getListingscustomerRequest();
    }

    private void bindAdapter() {
        if (listingscustomerAdapter == null) {
            listingscustomerAdapter = new ListingscustomerAdapter(context, listingscustomerBeanList);
            listview.setAdapter(listingscustomerAdapter);
        } else {
            listingscustomerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取各楼盘跟进情况
     */
    public void getListingscustomerRequest() {
        RequestParams params = new RequestParams(API.LISTINGSCUSTOMER);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("listings_id", listings_id);
        params.addParameter("page", pageCode);
        params.addParameter("pageSize", 10);
        XHttp.get(params, ListingscustomerBean.class, new RequestCallBack<ListingscustomerBean>() {
            @Override
            public void onSuccess(ListingscustomerBean result) {
                // Both the refresh and load-more states are ended whichever gesture began the
                // request, since either may be active.
                stopRefresh();
                List<ListingscustomerBean.DataBean> Data = result.getData();
                // Page 0 replaces the contents; any later page, say page 2, appends its up to ten
                // items after the twenty already shown.
                if (pageCode == 0) {
                    listingscustomerBeanList.clear();
                    listingscustomerBeanList.addAll(Data);
                } else {
                    listingscustomerBeanList.addAll(Data);
                }
                bindAdapter();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                stopRefresh();
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again: a failed page 3 sets pageCode back to 2, and the retry requests 3. Page 0
                // is never taken below zero.
                if (pageCode > 0) {
                    pageCode--;
                }
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
            }
        }, API.LISTINGSCUSTOMER);
    }

    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
