/*
 * Shows a paged list of union merchants for the user id passed in the intent, with keyword search,
 * pull-to-refresh and load-more. Typing, pulling down, pulling up and returning to the screen each
 * set pageCode and call getFanscountData, which posts userId, pageCode, a page size of 10 and
 * KeyWords. Its callback replaces or extends unionListBeanList and then calls bindAdapter. The add
 * button opens EditUnionActivity with no bean, and each row's edit action opens it with that row's
 * bean.
 */
package com.selleto.customer.activity.fans;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selleto.customer.R;
import com.selleto.customer.adapter.UnionListAdapter;
import com.selleto.customer.bean.UnionListBean;
import com.selleto.lib.common.component.BaseWhiteActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class UnionListActivity extends BaseWhiteActivity {
    private UnionListAdapter unionListAdapter;
    /**
     * This same list instance is handed to the adapter in bindAdapter and is changed in place by
     * the request callback; it is never reassigned.
     */
    private List<UnionListBean.DatasBean> unionListBeanList =new ArrayList<>();
    /**
     * Zero-based page sent as pageNo; 0 makes the next response replace the list, and higher
     * values make it append.
     */
    private int pageCode;
    private PullableListView listview;
    private PullableRelativeLayout prlContent;
    private EditText et_search;
    /**
     * Stays null until the search box is first edited.
     */
    private String KeyWords;
    private PullToRefreshLayout refreshView;
    private String userId;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_union_list;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("联盟商列表");

        mTopBar.addRightBtn(R.mipmap.ic_b_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 jumpEditUnionActivity(null);

            }
        });
    }

    @Override
    public void initVariable() {
        userId=getIntent().getStringExtra("userId");
    }

    @Override
    public void initView() {
        initTitle();
        et_search=(EditText)findViewById(R.id.et_search);
        listview=findViewById(R.id.listview);
        prlContent=(PullableRelativeLayout) findView(R.id.prl_content);
        refreshView=(PullToRefreshLayout)findView(R.id.refresh_view);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit, including clearing the box, restarts from page 0 with the new keyword, so
            // the result replaces the current rows.
            @Override
            public void afterTextChanged(Editable s) {
                KeyWords=s.toString();
                pageCode=0;
                getFanscountData();
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageCode=0;
                getFanscountData();
            }

            // Advances the page before requesting; if that request fails, onError steps it back.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageCode += 1;
                getFanscountData();
            }
        });
        // Whether the container allows a pull down or a pull up is decided by the list's
        // canPullDown and canPullUp.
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

        // Only creates the adapter here, still with an empty list; it needs listview, which
        // initView looks up.
        bindAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 0 every time the screen comes back to the front, so the list is fetched
        // again after returning from EditUnionActivity.
        pageCode=0;
        getFanscountData();
    }

    private void bindAdapter()
    {
        // Creates and attaches the adapter once; later calls only notify it, because the callback
        // has already changed unionListBeanList in place.
        if(unionListAdapter==null)
        {
            unionListAdapter=new UnionListAdapter(unionListBeanList, new UnionListAdapter.EditClickListener() {
                @Override
                public void onEditClick(UnionListBean.DatasBean unionBean) {
                    jumpEditUnionActivity(unionBean);
                }
            });
            listview.setAdapter(unionListAdapter);
        }
        else
            unionListAdapter.notifyDataSetChanged();
    }

    /*联盟商管理列表*/
    private void getFanscountData() {
        RequestParams params = new RequestParams(API.FANSUNION_GETFANSUNIONLIST);
        params.addParameter("userId",userId);
        params.addParameter("pageNo",pageCode);
        params.addParameter("pageSize",10);
        params.addParameter("KeyWords",KeyWords);
        showLoadingDialog();
        XHttp.post(params, UnionListBean.class, new RequestCallBack<UnionListBean>() {
            @Override
            public void onSuccess(UnionListBean result) {
                hindLoadingDialog();
                stopRefresh();
                List<UnionListBean.DatasBean> Data = result.getDatas();
                // Page 0 replaces the rows, as after a search or refresh; a later page appends its
                // rows below the ones already shown.
                if (pageCode == 0) {
                    unionListBeanList.clear();
                    unionListBeanList.addAll(Data);
                } else  {

                    unionListBeanList.addAll(Data);
                }
               bindAdapter();
  }
            @Override
            public void onError(FailedReason reason, String errorInfo) {
                hindLoadingDialog();
                stopRefresh();
                // Steps a failed later page back so the next pull-up asks for it again: pageCode 2
                // becomes 3 on load-more, the request fails, it returns to 2, and the next pull-up
                // asks for 3 again.
                if (pageCode > 0) {
                    pageCode--;
                }

            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }


    /**
     * Ends both the refresh and the load-more indicator, whichever gesture started the request.
     */
    public void stopRefresh() {
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /*跳转到编辑联盟商的页面*/
    private void jumpEditUnionActivity(UnionListBean.DatasBean unionBean){
        // From the add button the bean is null and the key is still put; a row's edit passes that
        // row's bean.
        Bundle bundle=new Bundle();
        bundle.putParcelable("union_key",unionBean);
        Launcher.openActivity(context,EditUnionActivity.class,bundle);
    }
}
