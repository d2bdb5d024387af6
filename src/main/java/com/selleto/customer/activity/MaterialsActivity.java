/*
 * Lists materials through MaterialsPresenter under the MVP contract. The activity passes the
 * "from" extra to the presenter, calls start in initData and on pull-down, and calls loadMore on
 * pull-up. Rows come back through refreshList and loadMoreData, and the end of loading through
 * stopRefresh. One CommonAdapter holds the rows, replacing them on refresh and appending on load
 * more.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.customer.R;
import com.selleto.customer.mvp.MaterialsContract;
import com.selleto.customer.mvp.MaterialsPresenter;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsCountResponse;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsDetailsActivity;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Materials behind a fine: the "from" extra holds the DistributionIds that the list asks for, the
 * "title" extra the title. A row opens its material details.
 */
public class MaterialsActivity extends BaseActivity implements MaterialsContract.View {

    private MaterialsPresenter mPresenter;
    private PullToRefreshLayout refreshView;
    private PullableListView lvList;
    private CommonAdapter<MaterialsResponse.DatasBean> mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_materials;
    }

    @Override
    public void initVariable() {
        // The presenter takes this activity as its View and reports back through the contract
        // methods below.
        mPresenter = new MaterialsPresenter(this);
        // The presenter needs this value before start runs in initData.
        mPresenter.setFrom(getIntent().getStringExtra("from"));
    }

    @Override
    public void initView() {
        initTitle();
        mTopBar.setText(getIntent().getStringExtra("title"));
        refreshView = findView(R.id.refresh_view);
        lvList = findView(R.id.lv_list);
        PullableRelativeLayout prlContent = findView(R.id.prl_content);
        // Pulls are allowed only when the list reports that it can pull down or up.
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
        // Pull-down reruns start, the same call initData makes, and pull-up calls loadMore.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.start();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMore();
            }
        });
        // Starts empty, and rows arrive through refreshList and loadMoreData.
        mAdapter = new CommonAdapter<MaterialsResponse.DatasBean>(this, new ArrayList<MaterialsResponse.DatasBean>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_customer_materials;
            }

            @Override
            public void bindData(ViewHolder holder, MaterialsResponse.DatasBean item) {
                holder.setText(R.id.userName, item.UserNickName);
                holder.setText(R.id.location, item.JJName);
                holder.setText(R.id.goodsType, item.GoodsTypeName);
                holder.setText(R.id.fine, String.valueOf(item.ManagerFine));
            }
        };
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toMaterialsInfo(mAdapter.getItem(position));
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    /**
     * Packs the material's site, goods type, parent goods type and user ids, plus the type name,
     * into one Bundle under the "data" extra, using these key names.
     */
    private void toMaterialsInfo(MaterialsResponse.DatasBean item) {
        Intent intent = new Intent(this, MaterialsDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("JJId", item.JJId);
        bundle.putString("GoodsTypeName", item.GoodsTypeName);
        bundle.putInt("ParentGoodsTypeId", item.ParentGoodsTypeId);
        bundle.putInt("GoodsTypeId", item.GoodsTypeId);
        bundle.putInt("UserId", item.UserId);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    @Override
    public void refreshList(List<MaterialsResponse.DatasBean> datas) {
        // A null list leaves the shown rows as they are instead of clearing them.
        if (datas != null) {
            mAdapter.replaceData(datas);
        }
    }

    @Override
    public void loadMoreData(List<MaterialsResponse.DatasBean> datas) {
        // Appends the next page, and null adds nothing.
        if (datas != null) {
            mAdapter.addData(datas);
        }
    }

    /**
     * The count reply changes nothing on this screen.
     */
    @Override
    public void refreshCountList(MaterialsCountResponse.DatasBean bean) {
    }

    @Override
    public void stopRefresh() {
        // Finishes both the pull-down and the pull-up indicator, because one call serves either.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public String getSearchKey() {
        // This screen has no search field, so the presenter always gets an empty key.
        return "";
    }
}
