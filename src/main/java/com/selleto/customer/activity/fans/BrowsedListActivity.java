/*
 * Shows a paged, pull-to-refresh list of browse records for the contact given by the "ChatId"
 * extra, titled with "ChatTitle". pageCode is shared by the refresh listener and getBrowseList:
 * pulling down resets it to 0, pulling up increments it, and each request sends it as pageNo with
 * a page size of 10. Results are written into browseDatas, the same list the adapter holds, so
 * bindAdapter only needs to notify after its first call. initVariable has to run before initTitle
 * and initData, because they read chatTitle and chatId.
 */
package com.selleto.customer.activity.fans;

import android.widget.LinearLayout;

import com.selleto.customer.R;
import com.selleto.customer.adapter.BrowseListAdapter;
import com.selleto.customer.bean.BrowseBean;
import com.selleto.lib.common.component.BaseWhiteActivity;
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

public class BrowsedListActivity extends BaseWhiteActivity {
    private LinearLayout activity_standard_person;
    private PullableListView listview;
    private PullableRelativeLayout prlContent;
    private PullToRefreshLayout refreshView;
    private int pageCode;

    private List<BrowseBean.DatasBean> browseDatas=new ArrayList<>();
    public int chatId;
    protected String chatTitle;//客户名称

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browsed_list;
    }

    @Override
    public void initVariable() {
        // A missing "ChatId" sends UserId 0 in every request.
        chatId  = getIntent().getIntExtra("ChatId", 0);
        chatTitle= getIntent().getStringExtra("ChatTitle");
    }

    @Override
    public void initView() {
        initTitle();
        activity_standard_person= (LinearLayout) findView(R.id.activity_standard_person);
        listview= (PullableListView) findViewById(R.id.listview);

        prlContent= (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView= (PullToRefreshLayout) findView(R.id.refresh_view);

        // For example, after two load-mores pageCode is 2; a pull-down sets it to 0, and the next
        // successful response replaces the list instead of appending to it.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageCode=0;
                getBrowseList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageCode++;
                getBrowseList();
            }
        });

        //上拉加载，下拉刷新调用
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                // A pull gesture is allowed only when the inner list view reports it is at its top
                // (pull down) or bottom (pull up).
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
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(chatTitle+"的浏览");
    }

    @Override
    public void initData() {
        bindAdapter();
        getBrowseList();
    }

    private BrowseListAdapter browseListAdapter;
    /**
     * The adapter is created once over browseDatas, and that list is changed in place, so later
     * calls only refresh the view.
     */
    private void bindAdapter() {
        if (browseListAdapter==null){
            browseListAdapter=new BrowseListAdapter(browseDatas);
            listview.setAdapter(browseListAdapter);
        }else{
            browseListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取粉丝手机浏览信息
     */
    public void getBrowseList(){
        RequestParams requestParams=new RequestParams(API.FANSBROWSE_FANSPREVIWSHOW);
        requestParams.addParameter("UserId",chatId);
        requestParams.addParameter("pageNo",pageCode);
        requestParams.addParameter("curUserId", UserHelper.getUser().id);
        requestParams.addParameter("pageSize",10);
        XHttp.get(requestParams, BrowseBean.class, new RequestCallBack<BrowseBean>() {
            @Override
            public void onSuccess(BrowseBean result) {
                // Both indicators are stopped whichever gesture started the load, as stopRefresh
                // finishes refresh and load-more together.
                stopRefresh();
                // A status other than 1 leaves the list and pageCode unchanged and shows nothing.
                if (result.status==1) {
                    List<BrowseBean.DatasBean> Data = result.getDatas();
                    if (pageCode==0){
                        browseDatas.clear();
                        browseDatas.addAll(Data);
                    }else{
                        browseDatas.addAll(Data);
                    }
                    bindAdapter();

                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                stopRefresh();
                // A failed page is rolled back so the next pull-up asks for it again: if page 3
                // fails, pageCode returns to 2 and the retry requests 3. It never goes below 0.
                if (pageCode > 0) {
                    pageCode--;
                }
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
            }

        }, API.FANSBROWSE_FANSPREVIWSHOW);
    }

    /**
     * 刷新结束
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

}
