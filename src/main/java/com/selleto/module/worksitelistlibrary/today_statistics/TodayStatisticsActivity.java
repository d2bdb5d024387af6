/*
 * Shows a window-filling statistics screen with a header and three sections, whose five lists all
 * draw on one shared data list. initVariable fills data with one empty TodayStatisticsResponse.
 * initView needs that list to exist: it looks up the section views, finds each list inside its own
 * section and attaches one of three adapters. The three shoot lists share a single ShootAdapter.
 * Tapping the root layout closes the screen.
 */
package com.selleto.module.worksitelistlibrary.today_statistics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.module.worksitelistlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class TodayStatisticsActivity extends BaseActivity {
    View today_head;
    View today_fine;
    View today_shoot;
    View today_dunamic;
    LinearLayout activity_today_statistics;
    NoScrollListView list_fine;
    NoScrollListView list_shoot_jianli;
    NoScrollListView list_shoot_sheji;
    NoScrollListView list_shoot_jingli;
    NoScrollListView list_dynamic;
    /**
     * Passed to all three adapters in initView, so initVariable must create it before then.
     */
    List<TodayStatisticsResponse> data;
    FineAdapter fineAdapter;
    ShootAdapter shootAdapter;
    DynamicAdapter dynamicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_today_statistics;
    }

    @Override
    public void initVariable() {
        // One empty response is added, so data holds exactly one item for the adapters.
        data = new ArrayList<>();
        data.add(new TodayStatisticsResponse());

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // initView calls this directly, so the inherited top bar is hidden whether or not anything
        // else calls initTitle.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Stretches the window to match its parent in both directions, so the click-to-close root
        // layout covers the whole window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initTitle();
        activity_today_statistics = findViewById(R.id.activity_today_statistics);
        // Any tap that reaches the root layout finishes the activity.
        activity_today_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        today_head = findViewById(R.id.today_head);
        today_fine = findViewById(R.id.today_fine);
        today_shoot = findViewById(R.id.today_shoot);
        today_dunamic = findViewById(R.id.today_dunamic);
        // Each list is looked up inside its own section view, so the search covers only that
        // section's subtree.
        list_fine = today_fine.findViewById(R.id.list_fine);
        list_shoot_jianli = today_shoot.findViewById(R.id.list_shoot_jianli);
        list_shoot_sheji = today_shoot.findViewById(R.id.list_shoot_sheji);
        list_shoot_jingli = today_shoot.findViewById(R.id.list_shoot_jingli);
        list_dynamic = today_dunamic.findViewById(R.id.list_dynamic);
        // The adapters are created here, after initVariable has filled data, and all three receive
        // that same list.
        shootAdapter = new ShootAdapter(this, data);
        fineAdapter = new FineAdapter(this, data);
        dynamicAdapter = new DynamicAdapter(this, data);
        list_fine.setAdapter(fineAdapter);
        // The same ShootAdapter instance backs all three shoot lists, so they show the same rows
        // from data.
        list_shoot_jianli.setAdapter(shootAdapter);
        list_shoot_sheji.setAdapter(shootAdapter);
        list_shoot_jingli.setAdapter(shootAdapter);
        list_dynamic.setAdapter(dynamicAdapter);
    }

    @Override
    public void initData() {

    }

    /**
     * Gives list_dynamic the item_today_dynamic row layout for each item of the shared list.
     */
    class DynamicAdapter extends CommonAdapter<TodayStatisticsResponse> {

        public DynamicAdapter(Context context, List<TodayStatisticsResponse> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_today_dynamic;
        }

        @Override
        public void bindData(ViewHolder holder, TodayStatisticsResponse item) {

        }
    }

    /**
     * Gives the three shoot lists the item_today_shoot row layout; one instance serves all of
     * them.
     */
    class ShootAdapter extends CommonAdapter<TodayStatisticsResponse> {

        public ShootAdapter(Context context, List<TodayStatisticsResponse> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_today_shoot;
        }

        @Override
        public void bindData(ViewHolder holder, TodayStatisticsResponse item) {

        }
    }

    /**
     * Gives list_fine the item_today_fine row layout.
     */
    class FineAdapter extends CommonAdapter<TodayStatisticsResponse> {

        public FineAdapter(Context context, List<TodayStatisticsResponse> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_today_fine;
        }

        @Override
        public void bindData(ViewHolder holder, TodayStatisticsResponse item) {

        }
    }
}
