/*
 * Shows a list built from one default-constructed FineInfoResponse, whose row only makes its time
 * field visible, and opens DocumentaryActivity with no extras when any row is tapped. The data
 * never changes after initView, and there is no refresh or paging.
 */
package com.selleto.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.customer.R;
import com.selleto.customer.respone.FineInfoResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击罚金的弹窗
 */
public class FineInfoListActivity extends BaseActivity {
    PullableListView lv_list;
    PullableRelativeLayout prl_content;
    List<FineInfoResponse> data;
    Adapter adapter;

    /**
     * Only delegates to the base class; the page is set up through the init hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fine_info_list;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        lv_list = (PullableListView) findView(R.id.lv_list);
        prl_content = (PullableRelativeLayout) findView(R.id.prl_content);
        // The list is filled here with a single empty element, so exactly one row is drawn.
        data = new ArrayList<>();
        data.add(new FineInfoResponse());
        adapter = new Adapter(this, data);
        lv_list.setAdapter(adapter);
        // The click ignores position and row data, so every row opens the same screen in the same
        // way.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FineInfoListActivity.this, DocumentaryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    class Adapter extends CommonAdapter<FineInfoResponse> {

        public Adapter(Context context, List<FineInfoResponse> datas) {
            super(context, datas);
        }
        @Override
        public void bindData(ViewHolder holder, FineInfoResponse item) {
            holder.setVisibility(R.id.tv_time,View.VISIBLE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_role_fine_info;
        }
    }
}
