/*
 * List screen that fills its adapter with one empty FineInfoResponse, so a single row appears.
 * initView finds the pull-to-refresh list and container, builds the data list and adapter, and
 * makes every row open DocumentaryActivity. The Adapter inflates item_role_fine_info for each
 * entry and only makes tv_time visible. initVariable and initData are empty, so nothing is loaded
 * beyond this one entry.
 */
package com.daltavia.app.modules.found.documentary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary.DocumentaryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查罚款信息
 * 质检罚款信息
 */

public class FineInfoListActivity extends BaseActivity {
    PullableListView lv_list;
    PullableRelativeLayout prl_content;
    List<FineInfoResponse> data;
    Adapter adapter;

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
        lv_list=(PullableListView)findView(R.id.lv_list);
        prl_content=(PullableRelativeLayout)findView(R.id.prl_content);
        // The adapter is built over this same list, so it shows whatever entries are in it.
        data=new ArrayList<>();
        // One empty FineInfoResponse gives the list exactly one row.
        data.add(new FineInfoResponse());
        adapter=new Adapter(this,data);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target gets no extras, so every row opens the same DocumentaryActivity view
                // regardless of position.
                Intent intent=new Intent(FineInfoListActivity.this, DocumentaryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }
    class Adapter extends CommonAdapter<FineInfoResponse>{

        public Adapter(Context context, List<FineInfoResponse> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, FineInfoResponse item) {
            // The item's contents are not used; every row is bound the same way, with only tv_time
            // made visible.
            holder.setVisibility(R.id.tv_time,View.VISIBLE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_role_fine_info;
        }
    }
}
